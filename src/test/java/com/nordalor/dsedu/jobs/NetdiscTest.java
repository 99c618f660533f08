package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.SplashActivity;
import com.nordalor.dsedu.module.netdisc.NetdiscTagListActivity;

import org.junit.Test;

/**
 * Job 20: the net disc.
 */
public class NetdiscTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/g-netdisc.json";
    }

    /**
     * Signs in and starts the app up to the point where it opens the main screen; returns the
     * launcher activity to open the job's screen from, since the main screen does not start yet.
     */
    private SplashActivity startToMain() throws Exception {
        signIn(1);
        SplashActivity splash = launch();
        assertEquals(MainActivity.class.getName(), waitForNextActivity(splash).getComponent().getClassName());
        return splash;
    }

    @Test
    public void netdiscListsTagsAndMaterials() throws Exception {
        SplashActivity splash = startToMain();
        NetdiscTagListActivity.show(splash);
        NetdiscTagListActivity netdisc = follow(splash, NetdiscTagListActivity.class);
        waitForText(netdisc, "Parenting Notes");
        waitForText(netdisc, "Class Videos");
        waitForText(netdisc, "Bedtime routine");
    }
}
