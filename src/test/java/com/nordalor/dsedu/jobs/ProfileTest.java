package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.mvp.ui.EditInfoActivity;
import com.nordalor.dsedu.mvp.ui.IndividualActivity;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Job 21: the profile screen opened from the personal tab, with the user's data and children,
 * and a nickname change that reaches the backend.
 */
public class ProfileTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/a-app.json";
    }

    @Test
    public void profileShowsTheUserAndChildAndSavesANewNickname() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the personal tab", () -> {
            main.findViewById(R.id.tab_settings).performClick();
            return main.findViewById(R.id.tab_settings).isSelected();
        });
        waitForText(main, "Demo Parent").getRootView().findViewById(R.id.view_edit_info).performClick();

        IndividualActivity profile = follow(main, IndividualActivity.class);
        waitForText(profile, "Demo Parent");
        waitForText(profile, "Little One");

        profile.findViewById(R.id.view_layout_name).performClick();
        EditInfoActivity edit = follow(profile, EditInfoActivity.class);
        ((EditText) edit.findViewById(R.id.view_edit)).setText("Parent Renamed");
        edit.findViewById(R.id.view_edit_info).performClick();

        waitForText(profile, "Parent Renamed");
        assertEquals("Parent Renamed", userOnBackend(1).get("nickName").getAsString());
    }

    /** A later read of the user from the backend, as the app's user/getUserInfo does it. */
    private JsonObject userOnBackend(long id) throws IOException {
        URL url = new URL(server.baseUrl() + "user/getUserInfo?uid=" + id);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("token", record("users", id).get("token").getAsString());
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class).getAsJsonObject("result");
        }
    }
}
