// Not an SDK type: the IM stand-in's in-process state (signed-in account, observers per account, main-looper delivery).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Cloud {
    /** The account that the stand-in's calls act as; set by sign-in and sign-out. */
    public static String account;
    private static int signIns;

    public static void signIn(String newAccount) {
        account = newAccount;
        signIns++;
    }

    /** Runs r on the main looper as the given account, then acts as before unless r signed in or out. */
    public static void post(final String as, final Runnable r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String self = account;
                int before = signIns;
                account = as;
                try {
                    r.run();
                } finally {
                    if (signIns == before) {
                        account = self;
                    }
                }
            }
        });
    }

    public interface Call<T> {
        void on(T observer);
    }

    public static class Observers<T> {
        private final List<T> observers = new ArrayList<>();
        private final List<String> accounts = new ArrayList<>();

        public synchronized void observe(T observer, boolean register) {
            int i = observers.indexOf(observer);
            if (i >= 0) {
                observers.remove(i);
                accounts.remove(i);
            }
            if (register) {
                observers.add(observer);
                accounts.add(account);
            }
        }

        /** Calls, later on the main looper, each observer that the account had registered by then. */
        public void tell(final String of, final Call<T> call) {
            post(of, new Runnable() {
                @Override
                public void run() {
                    for (T observer : of(of)) {
                        call.on(observer);
                    }
                }
            });
        }

        private synchronized List<T> of(String of) {
            List<T> list = new ArrayList<>();
            for (int i = 0; i < observers.size(); i++) {
                if (TextUtils.equals(accounts.get(i), of)) {
                    list.add(observers.get(i));
                }
            }
            return list;
        }
    }
}
