package androidx.appcompat.widget;

/**
 * One class in several roles, told apart by its constructor: review manager, review completion
 * listener, notification permission helper, card view delegate and font request callback.
 */
public class a0_2 implements i1.b_2 {
    public Object b;

    /**
     * Permission helper role: asks for POST_NOTIFICATIONS on the activity held in b (Android 13+;
     * earlier versions grant notifications without asking).
     */
    public void requestNotificationPermission() {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            ((android.app.Activity) b).requestPermissions(new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
    }

    public tasks.CompletionSource completion;

    /** Review manager (b holds the review client) or permission helper (b holds the activity). */
    public a0_2(Object b) {
        this.b = b;
    }

    /** Kind 8: completion listener that drops the completion from the service's pending list. */
    public a0_2(binding.ReviewService service, int kind, tasks.CompletionSource completion) {
        this.b = service;
        this.completion = completion;
    }

    @Override
    public void onResult(i1.i_2 task) {
        binding.ReviewService service = (binding.ReviewService) b;
        synchronized (service.lock) {
            service.pendingCompletions.remove(completion);
        }
    }

    /** The card in the card view delegate role; the font request callback keeps its handler here. */
    public Object c_3;

    /** Card view delegate role: c_3 is the card, b gets its background drawable from the backend. */
    public a0_2(androidx.cardview.widget.CardView card) {
        this.c_3 = card;
    }

    /**
     * Font request callback role: b holds the waiting font callback, c_3 the handler on which
     * its listener gets the typeface.
     */
    public a0_2(typeface.TypefaceHolder holder, android.os.Handler handler) {
        this.b = holder;
        this.c_3 = handler;
    }

    /** Card view delegate role: the shadow padding (left, top, right, bottom) becomes the card's padding. */
    public void i(int left, int top, int right, int bottom) {
        ((android.view.View) c_3).setPadding(left, top, right, bottom);
    }

    /**
     * Font request callback role: a loaded typeface goes to the holder's listener on the handler's
     * thread (DispatchTask kind 0); a failed load leaves the listener's typeface unchanged.
     */
    public void h(app.font.FontLoadResult result) {
        if (result.typeface != null) {
            ((android.os.Handler) c_3).post(new app.font.DispatchTask(this, b, result.typeface, 0));
        }
    }
}
