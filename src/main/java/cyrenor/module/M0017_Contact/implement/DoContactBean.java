/*
 * Holds one contact and turns it into JSON. The scalar fields are plain strings; the five detail
 * maps are stored and returned by reference. A caller that edits a map from a getter, or keeps the
 * map it passed to a setter, therefore changes this bean. toJsonObject reads every field at call
 * time, so it reflects such edits.
 */
package cyrenor.module.M0017_Contact.implement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 联系人数据：基本信息及电话、邮箱、地址、网址、生日（各为键值表，值为字符串、JSONArray或JSONObject）
 */
public class DoContactBean {
	private String id;
	private String name;
	private String company;
	private String department;
	private String title;
	private String note;
	/**
	 * Each map starts empty, so its getter returns a usable map unless a setter stored null.
	 */
	private Map<String, Object> phone = new HashMap<String, Object>();
	private Map<String, Object> email = new HashMap<String, Object>();
	private Map<String, Object> address = new HashMap<String, Object>();
	private Map<String, Object> url = new HashMap<String, Object>();
	private Map<String, Object> birthday = new HashMap<String, Object>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Map<String, Object> getPhone() {
		return phone;
	}

	public void setPhone(Map<String, Object> phone) {
		this.phone = phone;
	}

	public Map<String, Object> getEmail() {
		return email;
	}

	public void setEmail(Map<String, Object> email) {
		this.email = email;
	}

	public Map<String, Object> getAddress() {
		return address;
	}

	public void setAddress(Map<String, Object> address) {
		this.address = address;
	}

	public Map<String, Object> getUrl() {
		return url;
	}

	public void setUrl(Map<String, Object> url) {
		this.url = url;
	}

	public Map<String, Object> getBirthday() {
		return birthday;
	}

	public void setBirthday(Map<String, Object> birthday) {
		this.birthday = birthday;
	}

	/**
	 * 与addData输入相同的键：id,name,company,department,title,note,phone,email,address,url,birthday；空值不输出
	 */
	public JSONObject toJsonObject() throws Exception {
		JSONObject json = new JSONObject();
		// putOpt leaves out a key whose value is null, so a contact with no name produces no name
		// key at all.
		json.putOpt("id", id);
		json.putOpt("name", name);
		json.putOpt("company", company);
		json.putOpt("department", department);
		json.putOpt("title", title);
		json.putOpt("note", note);
		// The maps, unlike the strings, are always written, even when empty: an empty phone map
		// gives "phone":{} and {"home":"555"} gives "phone":{"home":"555"}. Values that are
		// already JSONArray or JSONObject are nested as they are.
		json.put("phone", new JSONObject(phone));
		json.put("email", new JSONObject(email));
		json.put("address", new JSONObject(address));
		json.put("url", new JSONObject(url));
		json.put("birthday", new JSONObject(birthday));
		return json;
	}
}
