/*
 * Robolectric tests for the user's addresses and for the news pages, run against the records in
 * addresses.json. openProfile signs in as user 1 and waits until AddressManager reports its region
 * lists initialized, because the region picker and the area texts depend on them. openEditAddress
 * can be called again from the same profile, so a reopened editor shows what was saved. Results
 * are checked on screen and, for the home address, also by querying the backend directly with user
 * 1's token.
 */
package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.manager.AddressManager;
import com.nordalor.dsedu.mvp.info.AddressInfoActivity;
import com.nordalor.dsedu.mvp.info.CompleteMaterialActivity;
import com.nordalor.dsedu.mvp.info.EditAddressInfoActivity;
import com.nordalor.dsedu.mvp.ui.EditAddressActivity;
import com.nordalor.dsedu.mvp.ui.ExpressDetailsActivity;
import com.nordalor.dsedu.mvp.ui.ExpressMoreActivity;
import com.nordalor.dsedu.mvp.ui.IndividualActivity;
import com.nordalor.dsedu.mvp.ui.ReceivingBooksActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Addresses and deliveries: the receipt address and the home/work addresses, opened from
 * the profile, and the news pages of the grow tab.
 */
public class AddressesTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/addresses.json";
    }

    /**
     * The personal tab's profile entry opens the profile, whose address row opens the address;
     * the main screen loads the province/city/district lists into AddressManager.
     */
    private IndividualActivity openProfile() throws Exception {
        MainActivity main = startSignedIn(1);
        // Without this wait, the area picker used later in these tests could open before the
        // region lists are ready.
        waitUntil("the regions to load", () -> AddressManager.getInstance().isInitialized());
        clickTab(main, R.id.tab_settings);
        waitUntil("the personal page", () -> main.findViewById(R.id.view_edit_info) != null);
        main.findViewById(R.id.view_edit_info).performClick();
        return follow(main, IndividualActivity.class);
    }

    /**
     * The profile is passed in so that a second call opens a new editor, which must load the
     * stored values and not reuse the old screen.
     */
    private EditAddressActivity openEditAddress(IndividualActivity profile) {
        profile.findViewById(R.id.view_layout_address).performClick();
        return follow(profile, EditAddressActivity.class);
    }

    @Test
    public void receiptAddressIsEditedWithTheRegionPicker() throws Exception {
        IndividualActivity profile = openProfile();
        EditAddressActivity edit = openEditAddress(profile);
        // Waiting for the area text first ensures the stored address has loaded before the fields
        // are read. Otherwise they could still be empty.
        waitForText(edit, "上海市-上海市-徐汇区");
        assertEquals("Demo Parent", text(edit, R.id.view_edit_name));
        assertEquals("13800000001", text(edit, R.id.view_edit_tel));
        assertEquals("88 Garden Road", text(edit, R.id.view_edit_address));

        ((EditText) edit.findViewById(R.id.view_edit_tel)).setText("13900000002");
        ((EditText) edit.findViewById(R.id.view_edit_address)).setText("5 River Lane");
        edit.findViewById(R.id.view_layout_area).performClick();
        List<NumberPicker> wheels = new ArrayList<>();
        // The walk starts at the decor view so it also covers the picker.
        collectWheels(edit.getWindow().getDecorView(), wheels);
        // The three wheels are province, city and district.
        assertEquals(3, wheels.size());
        // The first wheel's current index must point at 北京市 in its displayed values.
        assertEquals("北京市", wheels.get(0).getDisplayedValues()[wheels.get(0).getValue()]);
        // Only the district wheel moves. Index 2 under 北京市/北京市 is expected to be 朝阳区, which gives
        // the area text awaited below.
        wheels.get(2).setValue(2);
        clickText(edit, "确定");
        waitForText(edit, "北京市-北京市-朝阳区");

        clickText(edit, edit.getString(R.string.common_save));
        // Waiting for the editor to finish orders the reopen after the save, so the next editor
        // reads the saved data.
        waitUntil("the edit screen to close", edit::isFinishing);

        EditAddressActivity again = openEditAddress(profile);
        waitForText(again, "北京市-北京市-朝阳区");
        assertEquals("13900000002", text(again, R.id.view_edit_tel));
        assertEquals("5 River Lane", text(again, R.id.view_edit_address));

        // The book claim form (领取书籍: no entry in the first commit, so opened by its show())
        // sends the same receipt address and tells that the submission succeeded.
        ReceivingBooksActivity.show(profile);
        // The claim form's show() is called with the profile as its launcher, so follow() looks
        // for the new activity on the profile.
        ReceivingBooksActivity claim = follow(profile, ReceivingBooksActivity.class);
        waitForText(claim, "北京市-北京市-朝阳区");
        // Submitting must close the form and leave 提交成功 as the latest toast.
        claim.findViewById(R.id.viewSubmit).performClick();
        waitUntil("the claim form to close", claim::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvalidPhoneIsRefused() throws Exception {
        IndividualActivity profile = openProfile();
        EditAddressActivity edit = openEditAddress(profile);
        waitForText(edit, "上海市-上海市-徐汇区");
        ((EditText) edit.findViewById(R.id.view_edit_tel)).setText("12345");
        clickText(edit, edit.getString(R.string.common_save));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    /**
     * The home address, edited from the profile's 完善资料 page, replaces the user's address of
     * that type; the receipt address is a record of its own and stays as it was.
     */
    @Test
    public void homeAddressIsReplacedApartFromTheReceiptAddress() throws Exception {
        IndividualActivity profile = openProfile();
        profile.findViewById(R.id.view_rl_info_data).performClick();
        CompleteMaterialActivity material = follow(profile, CompleteMaterialActivity.class);
        material.findViewById(R.id.view_setting_info_address).performClick();
        AddressInfoActivity addresses = follow(material, AddressInfoActivity.class);
        waitForText(addresses, "北京市 北京市 海淀区 9 Home Court");
        waitForText(addresses, "上海市 上海市 黄浦区 3 Office Tower");

        // Every row has an edit link with the same text, so the click is searched only within the
        // parent row of the home address.
        View home = waitForText(addresses, "9 Home Court");
        clickText((View) home.getParent(), addresses.getString(R.string.address_edit));
        EditAddressInfoActivity edit = follow(addresses, EditAddressInfoActivity.class);
        waitForText(edit, "北京市-北京市-海淀区");
        ((EditText) edit.findViewById(R.id.view_edit_address)).setText("12 New Home Court");
        clickText(edit, edit.getString(R.string.common_save));
        waitUntil("the editor to close", edit::isFinishing);

        waitForText(addresses, "北京市 北京市 海淀区 12 New Home Court");
        JsonArray stored = backendGet("daily/getAddress?frontUserId=1", "demo-token-1").getAsJsonArray("result");
        // After the edit there are still two addresses, so the home address was replaced, not
        // added.
        assertEquals(2, stored.size());
        JsonObject receipt = backendGet("user/queryAddress?frontUserId=1", "demo-token-1").getAsJsonObject("result");
        // The receipt address comes from a separate endpoint and keeps its first value.
        assertEquals("88 Garden Road", receipt.get("address").getAsString());
    }

    /** The grow tab's news entry lists the news; a news page shows its record and related course. */
    @Test
    public void newsDetailsShowTheRecordAndItsRelatedCourse() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the news entry", () -> main.findViewById(R.id.view_tv_news_more) != null);
        main.findViewById(R.id.view_tv_news_more).performClick();
        ExpressMoreActivity more = follow(main, ExpressMoreActivity.class);
        // The news cover heads the list as a banner.
        waitUntil("the news banner", () -> more.findViewById(R.id.viewIndicator) != null);
        clickText(more, "Five minutes of reading");
        ExpressDetailsActivity details = follow(more, ExpressDetailsActivity.class);
        waitForText(details, "Five minutes of reading");
        waitForText(details, details.getString(R.string.news_related_class));
        // The related course title is read from the first record under books in the data, so this
        // test follows that record.
        waitForText(details, records("books").get(0).getAsJsonObject().get("bookName").getAsString());
    }

    private static String text(android.app.Activity activity, int id) {
        // The cast works for the EditText fields as well, since EditText extends TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void collectWheels(View view, List<NumberPicker> out) {
        // NumberPicker is itself a ViewGroup, so a shown picker is added without looking inside
        // it. A hidden picker falls through to the ViewGroup branch, and only its children are
        // searched.
        if (view instanceof NumberPicker && view.isShown()) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
