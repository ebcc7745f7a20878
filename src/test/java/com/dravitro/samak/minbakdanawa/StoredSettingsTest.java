/*
 * Round-trips each stored setting through PreferenceReferenceDTO and checks that the nickname is
 * stored encrypted. It tests commFunc's dotted JSON paths, which return "" or 0 on anything
 * missing, and its SHA-1 hex string. It also checks that AesCipherUtil's text codecs match
 * standard UTF-8 and no-wrap Base64.
 */
package com.dravitro.samak.minbakdanawa;

import static com.dravitro.samak.minbakdanawa.comm.PreferenceReferenceDTO.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.dravitro.samak.minbakdanawa.comm.AesCipherUtil;
import com.dravitro.samak.minbakdanawa.comm.DESedeEncryption;
import com.dravitro.samak.minbakdanawa.comm.commFunc;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class StoredSettingsTest extends AppTestBase {

    @Test
    public void settingsRoundTrip() {
        setDeviceID(app, "0123456789abcdef0123456789abcdef01234567");
        setAppVersion(app, "0.9.5");
        setAndroidID(app, "a1");
        setPushDeviceID(app, "push-token");
        setShownIntroMsgID(app, 1001);
        setRepresentativePhoneNum(app, "01012345678");
        setLBSAgreementPopup(app, true);
        setNetUseAlertMsgDisp(app, false);
        setUserAgreeEventDispFlag(app, true);
        setPushNotification(app, true);
        setAcceptC2DM(app, false);
        setShownLoadFailError(app, false);
        setFromPush(app, false);

        assertEquals("0123456789abcdef0123456789abcdef01234567", getDeviceID(app));
        assertEquals("0.9.5", getAppVersion(app));
        assertEquals("a1", getAndroidID(app));
        assertEquals("push-token", getPushDeviceID(app));
        assertEquals(1001, getShownIntroMsgID(app));
        assertEquals("01012345678", getRepresentativePhoneNum(app));
        assertTrue(getLBSAgreementPopup(app));
        assertFalse(getNetUseAlertMsgDisp(app));
        assertTrue(getUserAgreeEventDispFlag(app));
        assertTrue(getPushNotification(app));
        assertFalse(getAcceptC2DM(app));
        assertFalse(getShownLoadFailError(app));
        assertFalse(getFromPush(app));
    }

    @Test
    public void nicknameIsStoredEncrypted() throws Exception {
        setAccountNickname(app, "홍길동");
        // Reads the raw value from the "KMA" preferences file. It must differ from the plain
        // nickname and decrypt back to it.
        String raw = app.getSharedPreferences("KMA", 0).getString("account_nickname", "");
        assertNotEquals("홍길동", raw);
        assertEquals("홍길동", DESedeEncryption.getInstance().diskDecrypt(raw));
        assertEquals("홍길동", getAccountNickname(app));
    }

    @Test
    public void dottedJsonPathsAndSha1() throws Exception {
        // Holds a string, a JSON null, a number, and an array of two strings followed by an
        // object.
        JSONObject j = new JSONObject("{\"response\":{\"action_result\":\"success\",\"none\":null,\"count\":3},"
                + "\"content\":{\"version_info\":{\"update_item_list\":[\"a\",\"b\",{\"no\":\"3\"}]}}}");
        String list = "content.version_info.update_item_list";
        assertEquals("success", commFunc.getStringFromJSON(j, "response.action_result"));
        // A number comes back as its text, "3".
        assertEquals("3", commFunc.getStringFromJSON(j, "response.count"));
        // A numeric path segment indexes into an array, so ".1" gives "b".
        assertEquals("b", commFunc.getStringFromJSON(j, list + ".1"));
        assertEquals("3", commFunc.getStringFromJSON(j, list + ".2.no"));
        // A trailing dot returns the object at that index as JSON text.
        assertEquals("{\"no\":\"3\"}", commFunc.getStringFromJSON(j, list + ".2."));
        assertEquals("", commFunc.getStringFromJSON(null, "response.action_result"));
        // A missing key, a JSON null, an index past the end (3 of 3), a non-numeric index and a
        // path through a number all give "".
        for (String absent : new String[] {"response.missing", "response.none", list + ".3", list + ".x", "response.count.x"}) {
            assertEquals(absent, "", commFunc.getStringFromJSON(j, absent));
        }
        assertEquals(3, commFunc.getJSONArrayLength(j, list));
        // A missing path, a non-array value and a null object all give length 0.
        assertEquals(0, commFunc.getJSONArrayLength(j, "content.missing"));
        assertEquals(0, commFunc.getJSONArrayLength(j, "response.count"));
        assertEquals(0, commFunc.getJSONArrayLength(null, list));

        // SHA-1 of "abc", returned as 40 lowercase hex digits.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", commFunc.getSHA1String("abc"));
    }

    @Test
    public void aesTextCodecsKeepNonAsciiText() {
        String text = "café 민다";
        // Each UTF-8 byte becomes one char, so "é" turns into two chars. utf8_encode must produce
        // this form and utf8_decode must reverse it.
        String utf8 = new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        assertEquals(utf8, AesCipherUtil.utf8_encode(text));
        assertEquals(text, AesCipherUtil.utf8_decode(utf8));
        // Lengths 3, 4 and 5 cover Base64 with no padding, two "=" and one "=": "abc" gives YWJj,
        // "abcd" gives YWJjZA== and "abcde" gives YWJjZGU=.
        for (String s : new String[] {"abc", "abcd", "abcde", text}) {
            String base64 = Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            assertEquals(s, base64, AesCipherUtil.encode(s));
            assertEquals(s, new String(AesCipherUtil.decode(base64.getBytes()), StandardCharsets.UTF_8));
        }
    }
}
