// Robolectric shadow standing in for Android's text toast: Robolectric's own Toast shadow makes a
// toast with no view, where Android gives apps targeting below 30 the framework's text-toast view,
// which RestartActivity.showStyledToast styles. Toasts are still recorded as Robolectric does.
package GRuV.Restart.Restart;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        toast.setView(ToastPresenter.getTextToastView(context, text));
        return toast;
    }
}
