package androidx.appcompat.widget;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.font.DispatchTask;
import app.font.FontLoadResult;

import binding.ReviewService;

import tasks.CompletionSource;

import typeface.TypefaceHolder;

/**
 * One class in several roles, told apart by its constructor: review manager, review completion
 * listener, notification permission helper, card view delegate and font request callback.
 */
public class a0_2 implements i1.b_2 {
    public Object b;

    /** The card in the card view delegate role; the font request callback keeps its handler here. */
    public Object c_3;

    public CompletionSource completion;

    /** Review manager (b holds the review client) or permission helper (b holds the activity). */
    public a0_2(Object b) {
        this.b = b;
    }

    /** Kind 8: completion listener that drops the completion from the service's pending list. */
    public a0_2(ReviewService service, int kind, CompletionSource completion) {
        this.b = service;
        this.completion = completion;
    }

    /** Card view delegate role: c_3 is the card, b gets its background drawable from the backend. */
    public a0_2(CardView card) {
        this.c_3 = card;
    }

    /**
     * Font request callback role: b holds the waiting font callback, c_3 the handler on which
     * its listener gets the typeface.
     */
    public a0_2(TypefaceHolder holder, Handler handler) {
        this.b = holder;
        this.c_3 = handler;
    }

    /**
     * Permission helper role: asks for POST_NOTIFICATIONS on the activity held in b (Android 13+;
     * earlier versions grant notifications without asking).
     */
    public void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ((Activity) b).requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
    }

    @Override
    public void onResult(i1.i_2 task) {
        ReviewService service = (ReviewService) b;
        synchronized (service.lock) {
            service.pendingCompletions.remove(completion);
        }
    }

    /** Card view delegate role: the shadow padding (left, top, right, bottom) becomes the card's padding. */
    public void setShadowPadding(int left, int top, int right, int bottom) {
        ((View) c_3).setPadding(left, top, right, bottom);
    }

    /**
     * Font request callback role: a loaded typeface goes to the holder's listener on the handler's
     * thread (DispatchTask kind 0); a failed load leaves the listener's typeface unchanged.
     */
    public void onFontLoaded(FontLoadResult result) {
        if (result.typeface != null) {
            ((Handler) c_3).post(new DispatchTask(this, b, result.typeface, 0));
        }
    }
}
