/*
 * Keeps the application instance for static access, installs the default event bus at startup, and
 * creates the billing client the first time it is requested.
 */
package apptemplate.soundboard;

import android.app.Application;
import android.util.Base64;

import java.nio.charset.Charset;

import org.greenrobot.eventbus.EventBus;
import org.solovyev.android.checkout.Billing;

public class SoundboardApp extends Application {

    private static SoundboardApp instance;
    private Billing billing;

    public static SoundboardApp get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // get() returns null until this line runs.
        instance = this;

        // Set up Event Bus
        EventBus.builder().throwSubscriberException(false).installDefaultEventBus();
    }

    public Billing getBilling() {
        // The billing client is created on first use and then reused, and the public key is
        // decoded again each time the configuration asks for it.
        if (billing == null) {
            billing = new Billing(SoundboardApp.this, new Billing.DefaultConfiguration() {
                @Override
                public String getPublicKey() {
                    return getKey();
                }
            });
        }
        return billing;
    }

    /**
     * @return the billing public key, stored Base64-encoded in the string resources
     */
    private String getKey() {
        return new String(Base64.decode(getString(R.string.salt), Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
