/*
 * Drives the M0017_Contact module through script lines and checks its JSON callbacks for adding,
 * searching, reading by id, updating and deleting contacts. The call helper runs one method line
 * and waits for that method's callback, whose rest it parses as JSON. The add helper inserts two
 * contacts, and the ids it returns feed the later lookups, updates and deletes. In these callbacks
 * a code of "1" marks success and "0" marks failure.
 */
package cyrenor.module.M0017_Contact;

import static org.junit.Assert.assertEquals;

import com.gartevia.Script;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

	/**
	 * Script.await only scans lines printed since this run, so an older callback of the same
	 * method cannot be taken for this one; it gives up after 200 rounds of 25 ms sleeps, at least
	 * five seconds.
	 */
	private static JSONObject call(Script script, String method, String params) throws Exception {
		script.run("M0017_Contact." + method + " " + params);
		return new JSONObject(Script.await("callback M0017_Contact." + method));
	}

	private static JSONArray add(Script script) throws Exception {
		// The first contact has one phone, two home numbers and one personal email, and the second
		// has a note and a work phone, so searches and partial updates have fields that tell them
		// apart.
		JSONObject added = call(script, "addData", "{\"paras\":["
				+ "{\"name\":\"张三\",\"company\":\"Acme\",\"phone\":{\"phone\":\"13800000001\",\"home\":[\"010-1\",\"010-2\"]},\"email\":{\"personal\":[\"zs@a.cn\"]}},"
				+ "{\"name\":\"李四\",\"note\":\"同事\",\"phone\":{\"work\":\"021-9\"}}]}");
		assertEquals("1", added.getString("code"));
		// IDS holds one id per added contact, in the order given.
		return added.getJSONArray("IDS");
	}

	@Test
	public void addReadUpdateAndReadById() throws Exception {
		Script script = Script.start();
		JSONArray ids = add(script);
		assertEquals(2, ids.length());

		JSONArray all = call(script, "getData", "{}").getJSONArray("results");
		assertEquals(2, all.length());
		// A value with types limits matching to those fields: 13800 matches the start of the first
		// contact's phone only, so one result comes back.
		JSONArray found = call(script, "getData", "{\"value\":\"13800\",\"types\":[\"phone\"]}").getJSONArray("results");
		assertEquals(1, found.length());
		assertEquals("张三", found.getJSONObject(0).getString("name"));

		// Grouped fields come back as objects of arrays, as the two home numbers and the single
		// personal email show.
		JSONObject first = call(script, "getDataById", "{\"id\":\"" + ids.getString(0) + "\"}").getJSONObject("results");
		assertEquals("Acme", first.getString("company"));
		assertEquals(2, first.getJSONObject("phone").getJSONArray("home").length());
		assertEquals("zs@a.cn", first.getJSONObject("email").getJSONArray("personal").getString(0));

		// Only the fields given change: name and phone are replaced, while the note, absent from
		// paras, is kept.
		assertEquals("1", call(script, "updateData", "{\"id\":\"" + ids.getString(1) + "\",\"paras\":{\"name\":\"李四四\",\"phone\":{\"phone\":\"139\"}}}").getString("code"));
		JSONObject second = call(script, "getDataById", "{\"id\":\"" + ids.getString(1) + "\"}").getJSONObject("results");
		assertEquals("李四四", second.getString("name"));
		assertEquals("139", second.getJSONObject("phone").getString("phone"));
		assertEquals("同事", second.getString("note"));
	}

	@Test
	public void deleteWithIdsLeavesTheOthers() throws Exception {
		Script script = Script.start();
		JSONArray ids = add(script);
		// deleteData without ids is refused with code 0, and nothing is removed, since one of the
		// two contacts is still left after the later delete.
		assertEquals("0", call(script, "deleteData", "{}").getString("code"));
		assertEquals("1", call(script, "deleteData", "{\"ids\":[\"" + ids.getString(0) + "\"]}").getString("code"));
		JSONArray left = call(script, "getData", "{}").getJSONArray("results");
		assertEquals(1, left.length());
		assertEquals("李四", left.getJSONObject(0).getString("name"));
		// A deleted id reads back as code 0, with the text under the meassage key.
		JSONObject gone = call(script, "getDataById", "{\"id\":\"" + ids.getString(0) + "\"}");
		assertEquals("0", gone.getString("code"));
		assertEquals("contact not exist", gone.getString("meassage"));
	}

	@Test
	public void addWithoutANameInsertsNothing() throws Exception {
		Script script = Script.start();
		// One entry lacks a name, so the whole batch fails with code 0 and even the named entry is
		// not stored, as the empty getData confirms.
		assertEquals("0", call(script, "addData", "{\"paras\":[{\"name\":\"王五\"},{\"company\":\"无名\"}]}").getString("code"));
		assertEquals(0, call(script, "getData", "{}").getJSONArray("results").length());
	}
}
