package com.selnenex.spiderlive.education.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selnenex.spiderlive.education.session.actions.Transaction;
import com.selnenex.spiderlive.education.session.actions.TransactionCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The whiteboard of one session: draws the strokes of the session's creator; the creator's own
 * touch strokes are drawn and sent to the session once drawing is enabled.
 */
public class BoardView extends View {
    /** The stroke points since the board was last emptied. */
    final List<Transaction> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String sessionId;
    private String creator;
    private boolean isCreator;
    private boolean enableDraw;

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void init(String sessionId, String creator, boolean isCreator) {
        this.sessionId = sessionId;
        this.creator = creator;
        this.isCreator = isCreator;
        TransactionCenter.getInstance().registerBoard(sessionId, this);
    }

    public void setEnableDraw(boolean enableDraw) {
        this.enableDraw = enableDraw;
    }

    /** Steps from account: the creator's are drawn; on the creator's board a sync request is answered. */
    public void onTransactions(String account, List<Transaction> transactions) {
        for (Transaction t : transactions) {
            if (t.getStep() == Transaction.SYNC_REQUEST) {
                if (isCreator) {
                    sendSync(account);
                }
            } else if (TextUtils.equals(account, creator)) {
                if (t.isPoint()) {
                    strokes.add(t);
                } else {
                    // clear, page flip and sync reply empty the board; a reply's strokes follow it
                    strokes.clear();
                }
            }
        }
        invalidate();
    }

    /** Sends a sync reply with the strokes so far to toAccount, or to everyone when it is null. */
    public void sendSync(String toAccount) {
        List<Transaction> reply = new ArrayList<>(strokes.size() + 1);
        reply.add(new Transaction().makeSyncTransaction());
        reply.addAll(strokes);
        TransactionCenter.getInstance().sendToRemote(sessionId, toAccount, reply);
    }

    public void clear() {
        strokes.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableDraw) {
            return super.onTouchEvent(event);
        }
        int step;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                step = Transaction.START;
                break;
            case MotionEvent.ACTION_MOVE:
                step = Transaction.MOVE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                step = Transaction.END;
                break;
            default:
                return true;
        }
        Transaction t = new Transaction().makePointTransaction(step,
                event.getX() / Math.max(getWidth(), 1), event.getY() / Math.max(getHeight(), 1));
        strokes.add(t);
        invalidate();
        List<Transaction> list = new ArrayList<>(1);
        list.add(t);
        TransactionCenter.getInstance().sendToRemote(sessionId, null, list);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        for (Transaction t : strokes) {
            float x = t.getX() * getWidth();
            float y = t.getY() * getHeight();
            if (t.getStep() == Transaction.START) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
