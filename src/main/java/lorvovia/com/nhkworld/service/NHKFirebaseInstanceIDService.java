/*
 * Listens for Firebase instance ID token refreshes and reads the current token to pass to
 * sendRegistrationToServer.
 */
package lorvovia.com.nhkworld.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class NHKFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "NHKFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        // Reads the token at refresh time, so it is the newest one Firebase has issued.
        String refreshToken = FirebaseInstanceId.getInstance().getToken();

        sendRegistrationToServer(refreshToken);
    }

    private void sendRegistrationToServer(String refreshToken) {

    }
}
