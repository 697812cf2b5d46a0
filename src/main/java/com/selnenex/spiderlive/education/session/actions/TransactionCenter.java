package com.selnenex.spiderlive.education.session.actions;

import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.selnenex.spiderlive.education.ui.BoardView;
import com.selnenex.spiderlive.education.utils.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Carries whiteboard steps over a session's RTS data channel. A packet is UTF-8 text, one step
 * after another, each ended by ';' with its fields split by ',':
 * "1,x,y;" "2,x,y;" "3,x,y;" a stroke's start, move and end point; "4;" clear;
 * "5,docId,currentPageNum,pageCount,type;" page flip; "6;" sync request; "7;" sync reply, the
 * strokes so far following it in the same packet.
 */
public class TransactionCenter {
    private static final String TAG = "TransactionCenter";
    private static final TransactionCenter instance = new TransactionCenter();
    private final Map<String, BoardView> boards = new HashMap<>();

    public static TransactionCenter getInstance() {
        return instance;
    }

    /** The board that draws the session's steps; null removes it. */
    public void registerBoard(String sessionId, BoardView board) {
        if (board == null) {
            boards.remove(sessionId);
        } else {
            boards.put(sessionId, board);
        }
    }

    /** Sends the steps in one packet to toAccount, or to every other member when it is null. */
    public void sendToRemote(String sessionId, String toAccount, List<Transaction> transactions) {
        StringBuilder packet = new StringBuilder();
        for (Transaction t : transactions) {
            packet.append(t.step);
            if (t.isPoint()) {
                packet.append(',').append(t.x).append(',').append(t.y);
            } else if (t.step == Transaction.FLIP) {
                packet.append(',').append(t.docId).append(',').append(t.currentPageNum)
                        .append(',').append(t.pageCount).append(',').append(t.type);
            }
            packet.append(';');
        }
        try {
            byte[] data = packet.toString().getBytes("UTF-8");
            if (!RTSManager2.getInstance().sendData(new RTSTunData(sessionId, toAccount, data, data.length))) {
                LogUtil.i(TAG, "not in session " + sessionId + ", dropped " + packet);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the steps of a packet from account to the session's board. */
    public void onReceive(String sessionId, String account, String data) {
        BoardView board = boards.get(sessionId);
        if (board == null) {
            LogUtil.i(TAG, "no board for " + sessionId);
            return;
        }
        List<Transaction> transactions = new ArrayList<>();
        for (String step : data.split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            String[] f = step.split(",", -1);
            Transaction t = new Transaction();
            t.step = Integer.parseInt(f[0]);
            if (t.isPoint()) {
                t.x = Float.parseFloat(f[1]);
                t.y = Float.parseFloat(f[2]);
            } else if (t.step == Transaction.FLIP) {
                t.makeFlipTranscation(f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]));
            }
            transactions.add(t);
        }
        board.onTransactions(account, transactions);
    }

    /**
     * After the channel reconnects the creator's side resends its board to everyone; a viewer's
     * board is emptied until the sync reply that it asks for refills it.
     */
    public void onNetWorkChange(String sessionId, boolean isCreator) {
        BoardView board = boards.get(sessionId);
        if (board == null) {
            return;
        }
        if (isCreator) {
            board.sendSync(null);
        } else {
            board.clear();
        }
    }
}
