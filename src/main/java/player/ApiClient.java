/*
 * Builds the API client for the player. On construction it prepares the activity and checks the
 * app's signing signatures against one fixed value, recording the result in signatureValid. It
 * also supplies the user agent and session key that the base API asks for.
 */
package player;

import android.os.Build;
import android.util.Log;

import api.BaseApi;
import util.SignatureChecker;

public final class ApiClient extends BaseApi {
    public final PlayerActivity activity;
    public boolean signatureValid;

    public ApiClient(PlayerActivity activity, boolean debug) {
        super(debug);
        this.activity = activity;
        activity.prepare();
        // Stays false unless a signature matches. An exception while reading signatures also
        // leaves it false.
        signatureValid = false;
        // checks whether the app is signed with the expected certificate
        try {
            for (String signature: SignatureChecker.getSignatures(activity)) {
                Log.d("Signature", "Include this string as a value for SIGNATURE:"+signature);
                // The loop stops at the first matching signature.
                if ("1f2a3f0cc9826ca44b6ce5e162a5f1a7".equals(signature)) {
                    signatureValid = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public final void onDetach() {
        // nothing
    }

    @Override public final String getUserAgent() {
        StringBuilder sb = new StringBuilder();
        sb.append("SDK ").append(Build.VERSION.SDK_INT);
        sb.append("|");
        // Any result of initDevice is not used, so the string always has the form "SDK 30|mobile".
        activity.initDevice();
        sb.append("mobile");
        return sb.toString();
    }

    @Override public final String getSessionKey() {
        return SignatureChecker.getSessionKey();
    }
}
