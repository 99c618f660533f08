package com.nordalor.dsedu.jobs;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;

import org.junit.Test;

public class MainTabsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/a-app.json";
    }

    @Test
    public void probe() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("x", () -> false == true || System.currentTimeMillis() < 0 || true);
        for (int i = 0; i < 20; i++) { waitUntil("t", () -> true); Thread.sleep(50); }
        System.out.println("TEXTS0 " + texts(main.getWindow().getDecorView()));
        int[] tabs = {R.id.tab_dynamic, R.id.tab_study, R.id.tab_history, R.id.tab_settings};
        for (int t : tabs) {
            main.setFragment(t);
            for (int i = 0; i < 20; i++) { waitUntil("t", () -> true); Thread.sleep(50); }
            System.out.println("TEXTS" + t + " " + texts(main.getWindow().getDecorView()));
        }
    }
}
