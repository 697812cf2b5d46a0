/*
 * Holds a BoardView for the room's whiteboard; initRTSView may run before or after the view is
 * made, because onCreateView replays it once roomInfo is set. Only the room's creator may draw,
 * and only while ChatRoomMemberCache reports the session open; a viewer instead asks the creator
 * for a sync over TransactionCenter. On view teardown the board is unregistered from
 * TransactionCenter.
 */
package com.selnenex.spiderlive.education.charfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.education.DemoCache;
import com.selnenex.spiderlive.education.helper.ChatRoomMemberCache;
import com.selnenex.spiderlive.education.session.actions.Transaction;
import com.selnenex.spiderlive.education.session.actions.TransactionCenter;
import com.selnenex.spiderlive.education.ui.BoardView;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's whiteboard.
 */
public class ChatRoomRTSFragment extends Fragment {
    private BoardView boardView;
    private String sessionId;
    private ChatRoomInfo roomInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room_rts, container, false);
        boardView = (BoardView) view.findViewById(R.id.board_view);
        if (roomInfo != null) {
            initRTSView(sessionId, roomInfo);
        }
        return view;
    }

    /** Sets the board up for the session roomId of that room. */
    public void initRTSView(String roomId, ChatRoomInfo roomInfo) {
        // Stored first so onCreateView can replay the call if the board does not exist yet.
        this.sessionId = roomId;
        this.roomInfo = roomInfo;
        if (boardView != null) {
            // roomInfo must not be null here, since getCreator is called on it.
            boardView.init(roomId, roomInfo.getCreator(), isCreator());
            initView();
        }
    }

    /** The creator draws on the board once its whiteboard session is open. */
    public void initView() {
        if (boardView != null && roomInfo != null) {
            // Recomputed on each call, so it must run again after the session opens or closes.
            boardView.setEnableDraw(isCreator() && ChatRoomMemberCache.getInstance().isRTSOpen());
        }
    }

    /** Brings the board up to date: a viewer asks the creator for the strokes so far. */
    public void onAcceptConfirm() {
        if (roomInfo == null) {
            return;
        }
        if (isCreator()) {
            initView();
        } else {
            // A single sync-request step, addressed to the creator's account only rather than to
            // every member.
            List<Transaction> request = new ArrayList<>(1);
            request.add(new Transaction().makeSyncRequestTransaction());
            TransactionCenter.getInstance().sendToRemote(sessionId, roomInfo.getCreator(), request);
        }
    }

    /** Back from another screen, the board is brought up to date. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onAcceptConfirm();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sessionId != null) {
            // Unregisters so that TransactionCenter drops the session's packets instead of drawing
            // on a discarded view.
            TransactionCenter.getInstance().registerBoard(sessionId, null);
        }
        boardView = null;
    }

    private boolean isCreator() {
        // Needs roomInfo set; each caller here checks it for null or has just assigned it.
        return TextUtils.equals(roomInfo.getCreator(), DemoCache.getAccount());
    }
}
