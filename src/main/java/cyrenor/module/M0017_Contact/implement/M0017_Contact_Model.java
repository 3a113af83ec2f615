/*
 * Runs a contacts module that a page's script calls asynchronously to add, read, search, update
 * and delete entries in the Android contacts provider. A call arrives in invokeAsyncMethod as a
 * method name plus a JSON parameter object. It becomes either a batch of ContentProviderOperation
 * writes or a pair of ContentResolver queries, and each handler hands its JSON reply to the script
 * engine's callback. Writes go through DoContactBean: addData fills beans from JSON, and
 * addContact turns each bean into one raw contact plus its data rows. Reads walk data rows per raw
 * contact and fold each row into a bean through getContactBean. Phone, email, address, url and
 * birthday each use a JSON map whose keys are shared by the add, read and update paths.
 */
package cyrenor.module.M0017_Contact.implement;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.text.TextUtils;
import android.util.Log;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0017_Contact.define.M0017_Contact_IMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state of its own. Every handler fetches the app context from
 * DoServiceContainer when it runs, so the handlers need no set-up call and can be invoked in any
 * order.
 */
public class M0017_Contact_Model extends DoSingletonModule implements
		M0017_Contact_IMethod {
	public static final String TAG = "M0017_Contact_Model";
	/**
	 * Keys of the phone map. "phone" holds one mobile number, and "work", "faxHome", "faxWork" and
	 * "other" hold one number each. "home" holds a JSONArray, and on read it also collects numbers
	 * of any other type and second numbers of a single-slot type.
	 */
	public static final String PHONE = "phone";
	public static final String PHONE_WORK = "work";
	public static final String PHONE_HOME = "home";
	public static final String PHONE_OTHER = "other";

	/**
	 * Keys of the email map. "personal" is a JSONArray stored as Email TYPE_HOME rows, while
	 * "work" and "other" each hold one address string.
	 */
	public static final String EMAIL = "email";
	public static final String EMAIL_PERSONAL = "personal";
	public static final String EMAIL_WORK = "work";
	public static final String EMAIL_OTHER = "other";

	/**
	 * Keys of the address map. "home" is a JSONArray of address objects, and "work" and "other"
	 * each hold a single address object.
	 */
	public static final String ADDRESS = "address";
	public static final String ADDRESS_HOME = "home";
	public static final String ADDRESS_WORK = "work";
	public static final String ADDRESS_OTHER = "other";

	/**
	 * Keys of the url map. "personal" is a JSONArray stored as Website TYPE_HOME, "company" is one
	 * string stored as TYPE_WORK, and "other" is one string stored as TYPE_OTHER.
	 */
	public static final String URL = "url";
	public static final String URL_PERSONAL = "personal";
	public static final String URL_COMPANY = "company";
	public static final String URL_OTHER = "other";

	/**
	 * Keys of the birthday map, whose values are millisecond timestamps written as decimal
	 * strings. "solar" maps to Event TYPE_BIRTHDAY and "other" to Event TYPE_OTHER; the add, read
	 * and update paths handle only these two.
	 */
	public static final String BIRTHDAY = "birthday";
	public static final String BIRTHDAY_SOLAR = "solar";
	public static final String BIRTHDAY_LUNAR = "lunar";
	public static final String BIRTHDAY_OTHER = "other";
	/**
	 * Top-level keys of one contact object, used both in addData's "paras" entries and in
	 * updateData's "paras" object. addData rejects the whole request if any entry lacks a
	 * non-empty name.
	 */
	public static final String NAME="name";
	public static final String COMPANY = "company";
	public static final String DEPARTMENT = "department";
	public static final String TITLE = "title";
	public static final String NOTE = "note";

	/**
	 * Fields inside one address object. setAddressOption and getContactBean exchange city,
	 * street1, street2 and postalCode with the provider's CITY, STREET, NEIGHBORHOOD and POSTCODE
	 * columns.
	 */
	public static final String ADDRESS_CITY = "city";
	public static final String ADDRESS_STREET1 = "street1";
	public static final String ADDRESS_STREET2 = "street2";
	public static final String ADDRESS_AREA = "area";
	public static final String ADDRESS_CODE = "postalCode";
	public static final String ADDRESS_PROVINCE = "province";
	/**
	 * These two keys belong in the phone map, next to "phone", "home", "work" and "other", not in
	 * an address object.
	 */
	public static final String FAX_HOME = "faxHome";
	public static final String FAX_WORK = "faxWork";
	public static final String ID = "id";

	public M0017_Contact_Model() throws Exception {
		super();
	}

	/**
	 * 同步调用对象方法.
	 * 
	 * @_methodName 方法名称
	 * @_dictParas 参数（K,V）
	 * @_scriptEngine 当前Page的JS上下文
	 * @_invokeResult 传递开发者定义的返回值对象
	 */
	@Override
	public boolean invokeSyncMethod(String _methodName,
			JSONObject _dictParas, DoIScriptEngine _scriptEngine,
			DoInvokeResult _invokeResult) throws Exception {
		// No synchronous method is handled here, so every synchronous name goes to the base class
		// unchanged.
		return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine,
				_invokeResult);
	}

	/**
	 * 异步调用对象方法.
	 * 
	 * @_methodName 方法名称
	 * @_dictParas 参数（K,V）
	 * @_scriptEngine 当前page JS上下文
	 * @_callbackFuncName 回调函数名，结果通过
	 *                    _scriptEngine.callback(_callbackFuncName,
	 *                    _invokeResult) 返回
	 */
	@Override
	public boolean invokeAsyncMethod(String _methodName,
			JSONObject _dictParas, DoIScriptEngine _scriptEngine,
			String _callbackFuncName) throws Exception {
		// Each of the five names runs its handler directly on the calling thread and returns true
		// to mark the name as handled. The handler delivers its result later through the named
		// callback. Any other name falls to the superclass, and the superclass's return value is
		// passed back unchanged.
		if ("addData".equals(_methodName)) {
			addData(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		if ("getDataById".equals(_methodName)) {
			getDataById(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		if ("getData".equals(_methodName)) {
			getData(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		if ("updateData".equals(_methodName)) {
			updateData(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		if ("deleteData".equals(_methodName)) {
			deleteData(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine,
				_callbackFuncName);
	}

	/**
	 * 设置地址数据
	 * 
	 * @param _value
	 * @param _type
	 * @param _operations
	 * @param _builder
	 */
	private void setAddressOption(Object _value, int _type,
			ArrayList<ContentProviderOperation> _operations,
			ContentProviderOperation.Builder _builder) throws Exception {
		// Only a JSONObject produces a row, so a string or array placed under "work" or "other"
		// adds nothing. The caller must pass a builder that already carries the raw contact id and
		// the postal MIME type. A key that is missing or maps to an empty string leaves its column
		// unset. TYPE is still set and the operation is still added, so an empty object {} yields
		// an address row of the given type with no fields.
		if (_value instanceof JSONObject) {
			JSONObject _json = (JSONObject) _value;
			if (_json.has(ADDRESS_CITY)) {
				String _cityStr = _json.getString(ADDRESS_CITY);
				if (isNotEmpty(_cityStr))
					_builder.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.CITY,
							_cityStr);
			}
			if (_json.has(ADDRESS_STREET1)) {
				String _street1 = _json.getString(ADDRESS_STREET1);
				if (isNotEmpty(_street1))
					_builder.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.STREET,
							_street1);
			}
			if (_json.has(ADDRESS_STREET2)) {
				String _street2 = _json.getString(ADDRESS_STREET2);
				if (isNotEmpty(_street2))
					_builder.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD,
							_street2);
			}
			if (_json.has(ADDRESS_CODE)) {
				String _code = _json.getString(ADDRESS_CODE);
				if (isNotEmpty(_code))
					_builder.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
							_code);
			}
			_builder.withValue(
					ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
					_type);
			// The builder passed in is built and queued here, so each address row needs its own
			// builder; reusing one builder for two rows would carry the first row's values into
			// the second.
			_operations.add(_builder.build());
		}
	}

	/**
	 * 增加联系人
	 * 
	 * @param _context
	 * @param _bean
	 * @return
	 */
	private String addContact(Context _context, DoContactBean _bean)
			throws Exception {
		// Works in two steps. First a raw contact row is inserted on its own, with empty values,
		// to obtain its id. Then every data row for that id is queued and written with a single
		// applyBatch. The method returns that raw contact id as a string. The first insert is not
		// part of the batch, so it stays in place whatever later happens to the batch.
		Log.d(TAG, "addContact start");
		ContentValues _values = new ContentValues();
		// parseId reads the numeric last segment of the URI returned by the insert; a URI ending
		// in /42 gives 42.
		long _id = ContentUris.parseId(_context.getContentResolver().insert(
				ContactsContract.RawContacts.CONTENT_URI, _values));
		// When the id is 0, no data rows are queued and the string "0" is returned, which
		// addAllContact still places in the IDS array.
		if (0 == _id) {
			return String.valueOf(_id);
		}
		ArrayList<ContentProviderOperation> _operations = new ArrayList<ContentProviderOperation>();
		// 添加名称
		if (isNotEmpty(_bean.getName())) {
			// Each data row names its owner through RAW_CONTACT_ID and its kind through MIMETYPE.
			// The provider uses the MIME type to decide what the generic data columns mean, so
			// both values must be set on every row.
			ContentProviderOperation.Builder _builder = ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI);
			_builder.withValue(
					ContactsContract.Data.RAW_CONTACT_ID, _id);
			_builder.withValue(
					ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
			_builder.withValue(
					ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
					_bean.getName());
			_operations.add(_builder.build());
		}
		// 添加组织数据
		if (isNotEmpty(_bean.getCompany())
				|| isNotEmpty(_bean.getDepartment())
				|| isNotEmpty(_bean.getTitle())) {
			// A single organization row carries company, department and title together. It is
			// created when at least one of the three is non-empty, and any empty ones are left
			// unset.
			ContentProviderOperation.Builder _builder = ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI);
			_builder.withValue(
					ContactsContract.Data.RAW_CONTACT_ID, _id);
			_builder.withValue(
					ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
			if (isNotEmpty(_bean.getCompany()))
				_builder.withValue(
					ContactsContract.CommonDataKinds.Organization.COMPANY,
					_bean.getCompany());
			if (isNotEmpty(_bean.getDepartment()))
				_builder.withValue(
					ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
					_bean.getDepartment());
			if (isNotEmpty(_bean.getTitle()))
				_builder.withValue(
					ContactsContract.CommonDataKinds.Organization.TITLE,
					_bean.getTitle());
			_operations.add(_builder.build());
		}
		// 添加Note数据
		if (isNotEmpty(_bean.getNote())) {
			ContentProviderOperation.Builder _builder = ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI);
			_builder.withValue(
					ContactsContract.Data.RAW_CONTACT_ID, _id);
			_builder.withValue(
					ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
			_builder.withValue(ContactsContract.CommonDataKinds.Note.NOTE,
					_bean.getNote());
			_operations.add(_builder.build());
		}
		// 添加phone数据
		Map<String, Object> _phone = _bean.getPhone();
		// Each key selects a phone type: "phone" gives TYPE_MOBILE, "work" TYPE_WORK, "faxHome"
		// TYPE_FAX_HOME, "faxWork" TYPE_FAX_WORK and "other" TYPE_OTHER. These keys need a
		// non-empty String value. A builder is made for every entry but queued only when the key
		// and value shape match, so an unknown key, or a string under "home", adds nothing.
		if (_phone != null) {
			for (Object _key : _phone.keySet()) {
				Object _value = _phone.get(_key);
				if (_key != null && _value != null) {
					ContentProviderOperation.Builder _builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI);
					_builder.withValue(
							ContactsContract.Data.RAW_CONTACT_ID, _id);
					_builder.withValue(
							ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					if (_key.equals(PHONE)) {
						if (_value instanceof String
								&& isNotEmpty((String) _value)) {
							_builder.withValue(
									ContactsContract.CommonDataKinds.Phone.NUMBER,
									_value);
							_builder.withValue(
									ContactsContract.CommonDataKinds.Phone.TYPE,
									ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
							_operations.add(_builder.build());
						}
					} else if (_key.equals(PHONE_HOME)) {
						// "home" takes a JSONArray and creates a separate row for each non-empty
						// element. For example, ["111","","222"] adds two TYPE_HOME rows, and the
						// empty element is skipped.
						if (_value instanceof JSONArray) {
							JSONArray array = (JSONArray) _value;
							if (array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									String _num = array.getString(i);
									if (isNotEmpty(_num)) {
										ContentProviderOperation.Builder _child = ContentProviderOperation
												.newInsert(ContactsContract.Data.CONTENT_URI);
										_child.withValue(
												ContactsContract.Data.RAW_CONTACT_ID,
												_id);
										_child.withValue(
												ContactsContract.Data.MIMETYPE,
												ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
										_child.withValue(
												ContactsContract.CommonDataKinds.Phone.NUMBER,
												_num);
										_child.withValue(
												ContactsContract.CommonDataKinds.Phone.TYPE,
												ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
										_operations.add(_child.build());
									}
								}
							}
						}
					} else if (_key.equals(PHONE_WORK)) {
						if (_value instanceof String
								&& isNotEmpty((String) _value)) {
							_builder.withValue(
									ContactsContract.CommonDataKinds.Phone.NUMBER,
									_value);
							_builder.withValue(
									ContactsContract.CommonDataKinds.Phone.TYPE,
									ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
							_operations.add(_builder.build());
						}
					} else if (_key.equals(FAX_HOME)) {
						if (_value instanceof String
								&& isNotEmpty((String) _value)) {
							_builder.withValue(
									ContactsContract.CommonDataKinds.Phone.NUMBER,
									_value);
							_builder.withValue(
									ContactsContract.CommonDataKinds.Phone.TYPE,
									ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME);
							_operations.add(_builder.build());
						}
					} else if (_key.equals(FAX_WORK)) {
						if (_value instanceof String
								&& isNotEmpty((String) _value)) {
							_builder.withValue(
									ContactsContract.CommonDataKinds.Phone.NUMBER,
									_value);
							_builder.withValue(
									ContactsContract.CommonDataKinds.Phone.TYPE,
									ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
							_operations.add(_builder.build());
						}
					} else if (_key.equals(PHONE_OTHER)) {
						if (_value instanceof String
								&& isNotEmpty((String) _value)) {
							_builder.withValue(
									ContactsContract.CommonDataKinds.Phone.NUMBER,
									_value);
							_builder.withValue(
									ContactsContract.CommonDataKinds.Phone.TYPE,
									ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
							_operations.add(_builder.build());
						}
					}
				}
			}
		}
		// 添加email数据
		Map<String, Object> _email = _bean.getEmail();
		if (_email != null) {
			// Email follows the same pattern as phone. "personal" takes a JSONArray and adds one
			// TYPE_HOME row per non-empty element, while "work" and "other" take one non-empty
			// string each. Other keys add nothing.
			for (Object _key : _email.keySet()) {
				Object _value = _email.get(_key);
				if (_key != null && _value != null) {
					ContentProviderOperation.Builder _builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI);
					_builder.withValue(
							ContactsContract.Data.RAW_CONTACT_ID, _id);
					_builder.withValue(
							ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
					if (_key.equals(EMAIL_PERSONAL)) {
						if (_value instanceof JSONArray) {
							JSONArray array = (JSONArray) _value;
							if (array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									String _num = array.getString(i);
									if (isNotEmpty(_num)) {
										ContentProviderOperation.Builder _child = ContentProviderOperation
												.newInsert(ContactsContract.Data.CONTENT_URI);
										_child.withValue(
												ContactsContract.Data.RAW_CONTACT_ID,
												_id);
										_child.withValue(
												ContactsContract.Data.MIMETYPE,
												ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
										_child.withValue(
												ContactsContract.CommonDataKinds.Email.ADDRESS,
												_num);
										_child.withValue(
												ContactsContract.CommonDataKinds.Email.TYPE,
												ContactsContract.CommonDataKinds.Email.TYPE_HOME);
										_operations.add(_child.build());
									}
								}
							}
						}
					} else if (_key.equals(EMAIL_WORK)) {
						if (_value instanceof String
								&& isNotEmpty((String) _value)) {
							_builder.withValue(
									ContactsContract.CommonDataKinds.Email.ADDRESS,
									_value);
							_builder.withValue(
									ContactsContract.CommonDataKinds.Email.TYPE,
									ContactsContract.CommonDataKinds.Email.TYPE_WORK);
							_operations.add(_builder.build());
						}
					} else if (_key.equals(EMAIL_OTHER)) {
						if (_value instanceof String
								&& isNotEmpty((String) _value)) {
							_builder.withValue(
									ContactsContract.CommonDataKinds.Email.ADDRESS,
									_value);
							_builder.withValue(
									ContactsContract.CommonDataKinds.Email.TYPE,
									ContactsContract.CommonDataKinds.Email.TYPE_OTHER);
							_operations.add(_builder.build());
						}
					}
				}
			}
		}
		// 添加地址数据
		Map<String, Object> _address = _bean.getAddress();
		if (_address != null) {
			// "home" takes a JSONArray of address objects and gives each element its own builder.
			// "work" and "other" hand the per-key builder, with its value, to setAddressOption,
			// which queues a row only when the value is a JSONObject.
			for (Object _key : _address.keySet()) {
				Object _value = _address.get(_key);
				if (_key != null && _value != null) {
					ContentProviderOperation.Builder _builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI);
					_builder.withValue(
							ContactsContract.Data.RAW_CONTACT_ID, _id);
					_builder.withValue(
							ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
					if (_key.equals(ADDRESS_HOME)) {
						if (_value instanceof JSONArray) {
							JSONArray array = (JSONArray) _value;
							if (array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									// getJSONObject throws JSONException when an element is not an
									// object. That ends the call before the batch is applied,
									// after the raw contact has already been inserted.
									JSONObject _json = array.getJSONObject(i);
									if (_json != null) {
										ContentProviderOperation.Builder _child = ContentProviderOperation
												.newInsert(ContactsContract.Data.CONTENT_URI);
										_child.withValue(
												ContactsContract.Data.RAW_CONTACT_ID,
												_id);
										_child.withValue(
												ContactsContract.Data.MIMETYPE,
												ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
										setAddressOption(
												_json,
												ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME,
												_operations, _child);
									}
								}
							}
						}
					} else if (_key.equals(ADDRESS_WORK)) {
						setAddressOption(
								_value,
								ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK,
								_operations, _builder);
					} else if (_key.equals(ADDRESS_OTHER)) {
						setAddressOption(
								_value,
								ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER,
								_operations, _builder);
					}
				}
			}
		}
		// 添加Url数据
		Map<String, Object> _urls = _bean.getUrl();
		if (_urls != null) {
			// Website rows follow the same pattern. A "personal" array gives TYPE_HOME rows,
			// "company" gives TYPE_WORK and "other" gives TYPE_OTHER. Elements and strings must be
			// non-empty to be stored.
			for (Object _key : _urls.keySet()) {
				Object _value = _urls.get(_key);
				if (_key != null && _value != null) {
					ContentProviderOperation.Builder _builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI);
					_builder.withValue(
							ContactsContract.Data.RAW_CONTACT_ID, _id);
					_builder.withValue(
							ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
					if (_key.equals(URL_PERSONAL)) {
						if (_value instanceof JSONArray) {
							JSONArray array = (JSONArray) _value;
							if (array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									String _num = array.getString(i);
									if (isNotEmpty(_num)) {
										ContentProviderOperation.Builder _child = ContentProviderOperation
												.newInsert(ContactsContract.Data.CONTENT_URI);
										_child.withValue(
												ContactsContract.Data.RAW_CONTACT_ID,
												_id);
										_child.withValue(
												ContactsContract.Data.MIMETYPE,
												ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
										_child.withValue(
												ContactsContract.CommonDataKinds.Website.URL,
												_num);
										_child.withValue(
												ContactsContract.CommonDataKinds.Website.TYPE,
												ContactsContract.CommonDataKinds.Website.TYPE_HOME);
										_operations.add(_child.build());
									}
								}
							}
						}
					} else if (_key.equals(URL_COMPANY)) {
						if (_value instanceof String
								&& isNotEmpty((String) _value)) {
							_builder.withValue(
									ContactsContract.CommonDataKinds.Website.URL,
									_value);
							_builder.withValue(
									ContactsContract.CommonDataKinds.Website.TYPE,
									ContactsContract.CommonDataKinds.Website.TYPE_WORK);
							_operations.add(_builder.build());
						}
					} else if (_key.equals(URL_OTHER)) {
						if (_value instanceof String
								&& isNotEmpty((String) _value)) {
							_builder.withValue(
									ContactsContract.CommonDataKinds.Website.URL,
									_value);
							_builder.withValue(
									ContactsContract.CommonDataKinds.Website.TYPE,
									ContactsContract.CommonDataKinds.Website.TYPE_OTHER);
							_operations.add(_builder.build());
						}
					}
				}
			}
		}
		// 添加生日数据
		Map<String, Object> _birthdays = _bean.getBirthday();
		// Birthday values must be millisecond timestamps held in strings. stampToDate turns them
		// into yyyy-MM-dd text in the device time zone before they are stored as START_DATE.
		// Non-numeric text makes stampToDate throw NumberFormatException, which ends addContact
		// before the batch is applied. Keys other than "solar" and "other", "lunar" included, add
		// nothing.
		if (_birthdays != null) {
			for (Object _key : _birthdays.keySet()) {
				Object _value = _birthdays.get(_key);
				if (_key != null && _value != null) {
					ContentProviderOperation.Builder _builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI);
					_builder.withValue(
							ContactsContract.Data.RAW_CONTACT_ID, _id);
					_builder.withValue(
							ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
					if (_key.equals(BIRTHDAY_SOLAR)) {
						if (_value instanceof String) {
							String dateStr = (String) _value;
							if (isNotEmpty(dateStr)) {
								_builder.withValue(
										ContactsContract.CommonDataKinds.Event.START_DATE,
										stampToDate(dateStr));
								_builder.withValue(
										ContactsContract.CommonDataKinds.Event.TYPE,
										ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
								_operations.add(_builder.build());
							}
						}
					} else if (_key.equals(BIRTHDAY_OTHER)) {
						if (_value instanceof String) {
							String dateStr = (String) _value;
							if (isNotEmpty(dateStr)) {
								_builder.withValue(
										ContactsContract.CommonDataKinds.Event.START_DATE,
										stampToDate(dateStr));
								_builder.withValue(
										ContactsContract.CommonDataKinds.Event.TYPE,
										ContactsContract.CommonDataKinds.Event.TYPE_OTHER);
								_operations.add(_builder.build());
							}
						}
					}
				}
			}
		}
		Log.d(TAG, "addContact end 1");
		// All queued operations go to the contacts provider in one applyBatch call under
		// ContactsContract.AUTHORITY. When nothing was queued, the raw contact stays without data
		// rows and its id is still returned.
		if (_operations != null && _operations.size() > 0) {
			_context.getContentResolver().applyBatch(
					ContactsContract.AUTHORITY, _operations);
		}
		Log.d(TAG, "addContact end 2");
		return String.valueOf(_id);
	}

	/**
	 * 批量增加联系人
	 * 
	 * @param _context
	 * @param _beans
	 * @param _result
	 * @throws Exception
	 */
	private void addAllContact(Context _context, List<DoContactBean> _beans,
			JSONArray _result) throws Exception {
		// Calls addContact once per bean in list order, so each position in _result lines up with
		// the bean at the same index. An exception from any bean stops the loop, and contacts
		// written before it remain.
		Log.d(TAG, "addAllContact start");
		for (DoContactBean __bean : _beans) {
			String _id = addContact(_context, __bean);
			_result.put(_id);
		}
		Log.d(TAG, "addAllContact end");
	}

	/**
	 * 异步
	 * 
	 * @throws Exception
	 */
	@Override
	public void addData(JSONObject _dictParas, DoIScriptEngine _scriptEngine,
			String _callbackFuncName) throws Exception {
		// Expects "paras" to be an array of contact objects. All beans are built before anything
		// is written. If any entry lacks a non-empty name, the list is cleared and the loop stops,
		// so nothing in the request is written and the reply carries code "0". For example,
		// [{"name":"A"},{"company":"B"}] adds nobody, because the second entry has no name.
		Log.d(TAG, "addData start");
		JSONArray _paras = DoJsonHelper.getJSONArray(_dictParas, "paras");
		Context _context = DoServiceContainer.getPageViewFactory()
				.getAppContext();
		List<DoContactBean> _beans = new ArrayList<DoContactBean>();
		JSONArray _result = new JSONArray();
		for (int i = 0; i < _paras.length(); i++) {
			JSONObject _json = _paras.getJSONObject(i);
			DoContactBean bean = new DoContactBean();
			String name = "";
			if (_json.has(NAME)) {
				name = _json.getString(NAME);
			}
			if (!isNotEmpty(name)) {
				_beans.clear();
				break;
			}
			bean.setName(name);
			if (_json.has(COMPANY))
				bean.setCompany(_json.getString(COMPANY));
			if (_json.has(DEPARTMENT))
				bean.setDepartment(_json.getString(DEPARTMENT));
			if (_json.has(TITLE))
				bean.setTitle(_json.getString(TITLE));
			if (_json.has(NOTE))
				bean.setNote(_json.getString(NOTE));
			// Each sub-object is turned into a map by DoJsonHelper.getAllKeyValues, and addContact
			// later checks each value's shape itself (String or JSONArray). getJSONObject throws
			// JSONException if the key holds something other than an object.
			if (_json.has(PHONE))
				bean.setPhone(DoJsonHelper.getAllKeyValues(_json
						.getJSONObject(PHONE)));
			if (_json.has(EMAIL))
				bean.setEmail(DoJsonHelper.getAllKeyValues(_json
						.getJSONObject(EMAIL)));
			if (_json.has(ADDRESS))
				bean.setAddress(DoJsonHelper.getAllKeyValues(_json
						.getJSONObject(ADDRESS)));
			if (_json.has(URL))
				bean.setUrl(DoJsonHelper.getAllKeyValues(_json
						.getJSONObject(URL)));
			if (_json.has(BIRTHDAY))
				bean.setBirthday(DoJsonHelper.getAllKeyValues(_json
						.getJSONObject(BIRTHDAY)));
			_beans.add(bean);
		}

		// An empty "paras" array also leaves no beans and therefore gets the failure reply.
		if (_beans.size() > 0) {
			addAllContact(_context, _beans, _result);
		} else {
			_result = null;
		}
		Log.d(TAG, "addData end");
		// On success the reply carries code "1" and IDS, the new raw contact ids in input order;
		// otherwise it carries code "0". Codes are strings. The message key is spelled "meassage"
		// in every reply, so script callers must read it under that spelling.
		DoInvokeResult _invokeResult = new DoInvokeResult(null);
		JSONObject res = new JSONObject();
		if (_result != null) {
			res.put("meassage", "success");
			res.put("code", "1");
			res.put("IDS", _result);
		} else {
			res.put("meassage", "data is null or has name is null");
			res.put("code", "0");
		}
		_invokeResult.setResultNode(res);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);

	}

	/**
	 * 获取联系人
	 * 
	 * @param cursor
	 * @param bean
	 * @param _mimeType
	 * @throws Exception
	 */
	public void getContactBean(Cursor cursor, DoContactBean bean,
			String _mimeType) throws Exception {
		// Called once per data row, with the cursor positioned on that row; the cursor must
		// include every column read for the row's kind. Both callers create the bean's maps before
		// the first call, so none of them is null here. A MIME type not listed below leaves the
		// bean unchanged. Name, organization and note values are overwritten, so the last row of
		// such a kind wins.
		if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
				.equals(_mimeType)) {
			String name = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
			if (name != null)
				bean.setName(name);
		}
		if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE
				.equals(_mimeType)) {
			String _company = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
			if (_company != null)
				bean.setCompany(_company);
			String _department = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT));
			if (_department != null)
				bean.setDepartment(_department);
			String _title = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
			if (_title != null)
				bean.setTitle(_title);
		}
		if (ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE
				.equals(_mimeType)) {
			String _note = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
			if (_note != null)
				bean.setNote(_note);
		}
		// Folds phone rows into the phone map. The first number of each single-slot type fills its
		// key, and every other number lands in the "home" array.
		if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
				.equals(_mimeType)) {
			int _ptype = cursor
					.getInt(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
			String value = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			if (isNotEmpty(value)) {
				// When a single-slot type is already taken, the copy is changed to TYPE_CUSTOM.
				// The row then fails every later single-slot test and falls into the "home" array.
				// Example: rows mobile A, mobile B, work C and home D give phone=A, work=C and
				// home=[B, D].
				int _type = _ptype;
				if (_type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
					if (!bean.getPhone().containsKey(PHONE)) {
						bean.getPhone().put(PHONE, value);
					} else {
						_type = ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM;
					}
				}
				if (_type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
					if (!bean.getPhone().containsKey(PHONE_WORK)) {
						bean.getPhone().put(PHONE_WORK, value);
					} else {
						_type = ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM;
					}
				}
				if (_type == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME) {
					if (!bean.getPhone().containsKey(FAX_HOME)) {
						bean.getPhone().put(FAX_HOME, value);
					} else {
						_type = ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM;
					}
				}
				if (_type == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK) {
					if (!bean.getPhone().containsKey(FAX_WORK)) {
						bean.getPhone().put(FAX_WORK, value);
					} else {
						_type = ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM;
					}
				}
				if (_type == ContactsContract.CommonDataKinds.Phone.TYPE_OTHER) {
					if (!bean.getPhone().containsKey(PHONE_OTHER)) {
						bean.getPhone().put(PHONE_OTHER, value);
					} else {
						_type = ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM;
					}
				}
				// Catches TYPE_HOME, TYPE_CUSTOM, the duplicates re-typed above and any provider
				// type that has no key of its own.
				if (_type != ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
						&& _type != ContactsContract.CommonDataKinds.Phone.TYPE_WORK
						&& _type != ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME
						&& _type != ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK
						&& _type != ContactsContract.CommonDataKinds.Phone.TYPE_OTHER) {
					if (bean.getPhone().containsKey(PHONE_HOME)) {
						// The cast holds because this method is the only place that puts "home",
						// and it always puts a JSONArray into a map both callers start empty.
						JSONArray array = (JSONArray) bean.getPhone().get(
								PHONE_HOME);
						array.put(value);
					} else {
						JSONArray array = new JSONArray();
						array.put(value);
						bean.getPhone().put(PHONE_HOME, array);
					}
				}
			}
		}
		if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
				.equals(_mimeType)) {
			// Folds email rows the same way. The first work address goes to "work" and the first
			// other address to "other". Home, custom and duplicate addresses all join the
			// "personal" array.
			int _type = cursor
					.getInt(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
			String value = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
			if (isNotEmpty(value)) {
				if (_type == ContactsContract.CommonDataKinds.Email.TYPE_WORK) {
					if (!bean.getEmail().containsKey(EMAIL_WORK)) {
						bean.getEmail().put(EMAIL_WORK, value);
					} else {
						_type = ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM;
					}
				}
				if (_type == ContactsContract.CommonDataKinds.Email.TYPE_OTHER) {
					if (!bean.getEmail().containsKey(EMAIL_OTHER)) {
						bean.getEmail().put(EMAIL_OTHER, value);
					} else {
						_type = ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM;
					}
				}
				if (_type != ContactsContract.CommonDataKinds.Email.TYPE_WORK
						&& _type != ContactsContract.CommonDataKinds.Email.TYPE_OTHER) {
					if (bean.getEmail().containsKey(EMAIL_PERSONAL)) {
						JSONArray array = (JSONArray) bean.getEmail().get(
								EMAIL_PERSONAL);
						array.put(value);
					} else {
						JSONArray array = new JSONArray();
						array.put(value);
						bean.getEmail().put(EMAIL_PERSONAL, array);
					}
				}
			}
		}
		// A postal row is kept only when at least one of city, street, neighborhood or postcode is
		// non-empty. It then folds like email: the first work address goes to "work", the first
		// other address to "other", and everything else joins the "home" array of objects.
		if (ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
				.equals(_mimeType)) {
			int _type = cursor
					.getInt(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
			String _city = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
			String _street1 = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
			String _street2 = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD));
			String _code = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
			JSONObject _json = new JSONObject();
			if (isNotEmpty(_city))
				_json.put(ADDRESS_CITY, _city);
			if (isNotEmpty(_street1))
				_json.put(ADDRESS_STREET1, _street1);
			if (isNotEmpty(_street2))
				_json.put(ADDRESS_STREET2, _street2);
			if (isNotEmpty(_code))
				_json.put(ADDRESS_CODE, _code);

			if (_json.length() > 0) {
				if (_type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK) {
					if (!bean.getAddress().containsKey(ADDRESS_WORK)) {
						bean.getAddress().put(ADDRESS_WORK, _json);
					} else {
						_type = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM;
					}
				}
				if (_type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER) {
					if (!bean.getAddress().containsKey(ADDRESS_OTHER)) {
						bean.getAddress().put(ADDRESS_OTHER, _json);
					} else {
						_type = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM;
					}
				}
				if (_type != ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK
						&& _type != ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER) {
					if (bean.getAddress().containsKey(ADDRESS_HOME)) {
						JSONArray array = (JSONArray) bean.getAddress().get(
								ADDRESS_HOME);
						array.put(_json);
					} else {
						JSONArray array = new JSONArray();
						array.put(_json);
						bean.getAddress().put(ADDRESS_HOME, array);
					}
				}
			}
		}
		// Website rows fold like email. The first TYPE_WORK url goes to "company" and the first
		// TYPE_OTHER url to "other", and all remaining urls join the "personal" array.
		if (ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE
				.equals(_mimeType)) {
			int _type = cursor
					.getInt(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE));
			String value = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
			if (isNotEmpty(value)) {
				if (_type == ContactsContract.CommonDataKinds.Website.TYPE_WORK) {
					if (!bean.getUrl().containsKey(URL_COMPANY)) {
						bean.getUrl().put(URL_COMPANY, value);
					} else {
						_type = ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM;
					}
				}
				if (_type == ContactsContract.CommonDataKinds.Website.TYPE_OTHER) {
					if (!bean.getUrl().containsKey(URL_OTHER)) {
						bean.getUrl().put(URL_OTHER, value);
					} else {
						_type = ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM;
					}
				}
				if (_type != ContactsContract.CommonDataKinds.Website.TYPE_WORK
						&& _type != ContactsContract.CommonDataKinds.Website.TYPE_OTHER) {
					if (bean.getUrl().containsKey(URL_PERSONAL)) {
						JSONArray array = (JSONArray) bean.getUrl().get(
								URL_PERSONAL);
						array.put(value);
					} else {
						JSONArray array = new JSONArray();
						array.put(value);
						bean.getUrl().put(URL_PERSONAL, array);
					}
				}
			}
		}
		// Stored dates are parsed as yyyy-MM-dd and turned into millisecond strings. Only the
		// first TYPE_BIRTHDAY row fills "solar" and only the first TYPE_OTHER row fills "other".
		// Later rows of these types, and events of any other type, are dropped without being
		// re-typed.
		if (ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE
				.equals(_mimeType)) {
			int _type = cursor
					.getInt(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE));
			String dateStr = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
			if (isNotEmpty(dateStr)) {
				String stamp = dateToStamp(dateStr);
				// On a parse failure dateToStamp returns the literal "", and equal string literals
				// are one interned object. A successful stamp is a new string from String.valueOf,
				// so this reference test singles out the failure case.
				if ("" != stamp) {
					if (_type == ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY) {
						if (!bean.getBirthday().containsKey(BIRTHDAY_SOLAR)) {
							bean.getBirthday().put(BIRTHDAY_SOLAR, stamp);
						}
					}
					if (_type == ContactsContract.CommonDataKinds.Event.TYPE_OTHER) {
						if (!bean.getBirthday().containsKey(BIRTHDAY_OTHER)) {
							bean.getBirthday().put(BIRTHDAY_OTHER, stamp);
						}
					}
				}
			}
		}
	}

	/**
	 * 异步
	 * 
	 * @throws Exception
	 */
	@Override
	public void getDataById(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, String _callbackFuncName)
			throws Exception {
		// "id" is a raw contact id. A missing or empty id throws an exception instead of calling
		// back.
		String id = DoJsonHelper.getString(_dictParas, "id", "");
		if (TextUtils.isEmpty(id)) {
			throw new Exception("查询的id不能为空！");
		}
		DoContactBean bean = getDataById(id);
		DoInvokeResult _invokeResult = new DoInvokeResult(null);
		JSONObject res = new JSONObject();
		// A null bean means the raw contact has no data rows, and that is reported as "contact not
		// exist" with code "0".
		if (bean != null) {
			res.put("meassage", "success");
			res.put("code", "1");
			res.put("results", bean.toJsonObject());
		} else {
			res.put("meassage", "contact not exist");
			res.put("code", "0");
		}
		_invokeResult.setResultNode(res);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}

	/**
	 * 根据id 获取联系人
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	private DoContactBean getDataById(String id) throws Exception {
		// Reads every data row of one raw contact, passing the id as a bound selection argument.
		// The projection lists the generic DATA columns that getContactBean reads through
		// kind-specific names. A new field read there must also be added here, or getColumnIndex
		// returns -1 for it.
		Context _context = DoServiceContainer.getPageViewFactory()
				.getAppContext();
		ContentResolver _resolver = _context.getContentResolver();
		String[] DATA_PROJECTION = new String[] {
				ContactsContract.Data.RAW_CONTACT_ID,
				ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1,
				ContactsContract.Data.DATA2, ContactsContract.Data.DATA4,
				ContactsContract.Data.DATA5, ContactsContract.Data.DATA6,
				ContactsContract.Data.DATA7, ContactsContract.Data.DATA9,
				ContactsContract.Data.DATA10 };
		Cursor _dataCursor = _resolver.query(ContactsContract.Data.CONTENT_URI,
				DATA_PROJECTION, "raw_contact_id = ?", new String[] { id },
				null);
		DoContactBean bean = null;
		// The bean is created on the first row, so null is returned when no row exists. Its maps
		// are created up front so that getContactBean can add to them without null checks.
		if (_dataCursor != null && _dataCursor.getCount() > 0) {
			while (_dataCursor.moveToNext()) {
				String rid = _dataCursor
						.getString(_dataCursor
								.getColumnIndex(ContactsContract.Contacts.Data.RAW_CONTACT_ID));
				String _type = _dataCursor
						.getString(_dataCursor
								.getColumnIndex(ContactsContract.Data.MIMETYPE));
				if (bean == null) {
					bean = new DoContactBean();
					bean.setPhone(new HashMap<String, Object>());
					bean.setEmail(new HashMap<String, Object>());
					bean.setAddress(new HashMap<String, Object>());
					bean.setUrl(new HashMap<String, Object>());
					bean.setBirthday(new HashMap<String, Object>());
					// Every row carries the same raw contact id that was queried, so taking it
					// from the first row is enough.
					bean.setId(rid);
				}
				getContactBean(_dataCursor, bean, _type);
			}
		}
		if (_dataCursor != null)
			_dataCursor.close();
		return bean;
	}

	/**
	 * 
	 * @throws Exception
	 */
	@Override
	public void getData(JSONObject _dictParas, DoIScriptEngine _scriptEngine,
			String _callbackFuncName) throws Exception {
		// value
		String _value = DoJsonHelper.getString(_dictParas, "value", "");
		// types
		JSONArray _typesArray = DoJsonHelper.getJSONArray(_dictParas, "types");
		String[] _types = null;
		// A non-empty "value" is a search term. Without "types" it searches name, phone and email.
		// With an empty value, _types stays null, idSelection stays null, and the first query
		// selects every data row, so every contact is returned.
		if (!TextUtils.isEmpty(_value)) {
			if (_typesArray != null && _typesArray.length() > 0) {
				int len = _typesArray.length();
				_types = new String[len];
				for (int i = 0; i < len; i++) {
					String _type = _typesArray.getString(i);
					_types[i] = _type;
				}
			} else {
				_types = new String[] { NAME, PHONE, EMAIL };
			}
		}

		String idSelection = null; // 主ID查询条件
		Context _context = DoServiceContainer.getPageViewFactory()
				.getAppContext();
		ContentResolver _resolver = _context.getContentResolver();

		if (_types != null) {
			// 转义单引号，避免破坏 SQL 字面量
			String _escaped = _value.replace("'", "''");
			// Adds one clause per recognised type; each clause matches that kind's MIME type
			// together with a LIKE '%value%' test on its text column. For value "an" with types
			// ["name"], the clause is (mimetype='<name item type>' AND data1 LIKE '%an%'). Entries
			// other than "name", "phone" and "email" add nothing.
			StringBuffer _selection = new StringBuffer();// 类型查询条件
			for (String
					_type: _types ) {
				if (NAME.equals(_type)) {
					_selection.append(" || (");
					_selection.append(StructuredName.MIMETYPE);
					_selection.append("='");
					_selection.append(StructuredName.CONTENT_ITEM_TYPE);
					_selection.append("'");
					_selection.append(" AND ");
					_selection.append(StructuredName.DISPLAY_NAME);
					_selection.append(" LIKE '%");
					_selection.append(_escaped);
					_selection.append("%')");
				}

				if (PHONE.equals(_type)) {
					_selection.append(" || (");
					_selection.append(Phone.MIMETYPE);
					_selection.append("='");
					_selection.append(Phone.CONTENT_ITEM_TYPE);
					_selection.append("'");
					_selection.append(" AND ");
					_selection.append(Phone.NUMBER);
					_selection.append(" LIKE '%");
					_selection.append(_escaped);
					_selection.append("%')");
				}

				if (EMAIL.equals(_type)) {
					_selection.append(" || (");
					_selection.append(ContactsContract.CommonDataKinds.Email.MIMETYPE);
					_selection.append("='");
					_selection
							.append(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
					_selection.append("'");
					_selection.append(" AND ");
					_selection.append(ContactsContract.CommonDataKinds.Email.DATA1);
					_selection.append(" LIKE '%");
					_selection.append(_escaped);
					_selection.append("%')");

				}
			}
			// Each clause is appended with a leading " || " of four characters, so substring(4)
			// strips the one before the first clause: " || (a)" becomes "(a)". If no entry of
			// types is "name", "phone" or "email", the buffer stays empty and "0" matches no row.
			idSelection = _selection.length() == 0 ? "0" : _selection.substring(4);

		}

		// The first query collects only raw contact ids. A hit in one row, such as a phone number,
		// must bring back all of that contact's rows, including name, email and address.
		String[] _idProjection = { ContactsContract.Data.RAW_CONTACT_ID };
		Cursor _appointCursor = _resolver.query(ContactsContract.Data.CONTENT_URI,
				_idProjection, idSelection, null, null);
		List<String> _ids = null;
		// An id repeats when several rows of one contact match. The repeat is harmless in the IN
		// list, and the map below keeps one bean per id.
		if (_appointCursor != null && _appointCursor.getCount() > 0) {
			_ids = new ArrayList<String>();
			while (_appointCursor.moveToNext()) {
				String _num = _appointCursor.getString(0);
				_ids.add(_num);
			}
		}
		if (_appointCursor != null)
			_appointCursor.close();
		// Builds the IN list from the ids: ["12","12","15"] becomes raw_contact_id IN ( 12,12,15
		// ). When no id was found, idSelection keeps the type clause, or null, and the second
		// query reuses it. A type clause that matched nothing returns nothing again.
		if (_ids != null && _ids.size() > 0) {
			StringBuffer _idStr = new StringBuffer();
			_idStr.append("( ");
			StringBuffer _val = new StringBuffer();
			for (String id : _ids) {
				_val.append("," + id);
			}
			_idStr.append(_val.substring(1));
			_idStr.append(" )");
			idSelection = "raw_contact_id IN " + _idStr;
		}
		String[] DATA_PROJECTION = new String[] {
				ContactsContract.Data.RAW_CONTACT_ID,
				ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1,
				ContactsContract.Data.DATA2, ContactsContract.Data.DATA4,
				ContactsContract.Data.DATA5, ContactsContract.Data.DATA6,
				ContactsContract.Data.DATA7, ContactsContract.Data.DATA9,
				ContactsContract.Data.DATA10 };
		Cursor _dataCursor = _resolver.query(ContactsContract.Data.CONTENT_URI,
				DATA_PROJECTION, idSelection, null, null);
		// The map finds each contact's bean by raw id, while the list keeps the order in which
		// contacts first appear in the cursor, and that order is used in the reply.
		Map<String, DoContactBean> _result = new HashMap<String, DoContactBean>();
		List<DoContactBean> contacts = new ArrayList<DoContactBean>();
		if (_dataCursor != null && _dataCursor.getCount() > 0) {
			while (_dataCursor.moveToNext()) {
				String _id = _dataCursor
						.getString(_dataCursor
								.getColumnIndex(ContactsContract.Contacts.Data.RAW_CONTACT_ID));
				String _type = _dataCursor
						.getString(_dataCursor
								.getColumnIndex(ContactsContract.Data.MIMETYPE));

				DoContactBean bean = _result.get(_id);
				if (bean == null) {
					bean = new DoContactBean();
					bean.setPhone(new HashMap<String, Object>());
					bean.setEmail(new HashMap<String, Object>());
					bean.setAddress(new HashMap<String, Object>());
					bean.setUrl(new HashMap<String, Object>());
					bean.setBirthday(new HashMap<String, Object>());
					bean.setId(_id);
					_result.put(_id, bean);
					contacts.add(bean);
				}
				getContactBean(_dataCursor, bean, _type);

			}
		}
		if (_dataCursor != null)
			_dataCursor.close();
		// The reply always carries code "1", including when results is an empty array.
		DoInvokeResult _invokeResult = new DoInvokeResult(null);
		JSONArray array = new JSONArray();
		for (DoContactBean contact : contacts) {
			array.put(contact.toJsonObject());
			Log.d("getData ", "name " + contact.getName());
		}
		JSONObject res = new JSONObject();
		res.put("meassage", "success");
		res.put("code", "1");
		res.put("results", array);
		_invokeResult.setResultNode(res);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}

	/**
	 * 更新联系人
	 * 
	 * @param _context
	 * @param _bean
	 * @param _id
	 * @param _paras
	 * @return
	 */
	private int updateContact(Context _context, DoContactBean _bean,
			String _id, JSONObject _paras) throws Exception {
		// Queues all changes into one list that a single applyBatch sends. Name, organization and
		// note are single rows: each is updated in place when the bean read before the update had
		// a value, and inserted otherwise. Phone, email, address, url and birthday are replaced
		// whole: every existing row of the kind is deleted and rows are inserted from paras. Kinds
		// absent from paras are left untouched.
		ArrayList<ContentProviderOperation> _operations = new ArrayList<ContentProviderOperation>();

		Uri datauri = ContactsContract.Data.CONTENT_URI;

		// 姓名
		if (_paras.has(NAME)) {
			// A non-null name in the stored bean means a name row existed when it was read. The
			// update's selection matches on raw id and MIME type, so it changes every name row of
			// that contact. The value is passed in whatever JSON type paras holds.
			ContentProviderOperation.Builder _builder = null;
			if (_bean.getName() != null) {
				_builder = ContentProviderOperation.newUpdate(datauri)
						.withSelection(
								"raw_contact_id =? and mimetype =?",
								new String[] {
										_id,
										ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE });
			} else {
				_builder = ContentProviderOperation.newInsert(datauri)
						.withValue(ContactsContract.Data.RAW_CONTACT_ID, _id)
						.withValue(
								ContactsContract.Data.MIMETYPE,
								ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
			}
			_builder.withValue(
					ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
					_paras.get(NAME));
			_operations.add(_builder.build());
		}

		// company
		if (_paras.has(COMPANY) || _paras.has(DEPARTMENT)
				|| _paras.has(TITLE)) {
			ContentProviderOperation.Builder _builder = null;
			// An update is used if any of company, department or title was already stored, and an
			// insert otherwise. A key missing from paras leaves that column's old value in place,
			// because only the keys present are set.
			if (_bean.getCompany() != null || _bean.getDepartment() != null
					|| _bean.getTitle() != null) {
				_builder = ContentProviderOperation.newUpdate(datauri)
						.withSelection(
								"raw_contact_id =? and mimetype =?",
								new String[] {
										_id,
										ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE });
			} else {
				_builder = ContentProviderOperation.newInsert(datauri)
						.withValue(ContactsContract.Data.RAW_CONTACT_ID, _id)
						.withValue(
								ContactsContract.Data.MIMETYPE,
								ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
			}
			if (_paras.has(COMPANY))
				_builder.withValue(
						ContactsContract.CommonDataKinds.Organization.COMPANY,
						_paras.get(COMPANY));
			if (_paras.has(DEPARTMENT))
				_builder.withValue(
						ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
						_paras.get(DEPARTMENT));
			if (_paras.has(TITLE))
				_builder.withValue(
						ContactsContract.CommonDataKinds.Organization.TITLE,
						_paras.get(TITLE));
			_operations.add(_builder.build());
		}

		// note
		if (_paras.has(NOTE)) {
			ContentProviderOperation.Builder _builder = null;
			if (_bean.getNote() != null) {
				_builder = ContentProviderOperation.newUpdate(datauri)
						.withSelection(
								"raw_contact_id =? and mimetype =?",
								new String[] {
										_id,
										ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE });
			} else {
				_builder = ContentProviderOperation.newInsert(datauri)
						.withValue(ContactsContract.Data.RAW_CONTACT_ID, _id)
						.withValue(
								ContactsContract.Data.MIMETYPE,
								ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
			}

			_builder.withValue(ContactsContract.CommonDataKinds.Note.NOTE,
					_paras.get(NOTE));
			_operations.add(_builder.build());
		}

		// phone 电话
		if (_paras.has(PHONE)) {
			JSONObject _phone = _paras.getJSONObject(PHONE);
			// An empty object {} skips the section, so existing numbers are kept. An object
			// holding only unknown keys queues the delete but no inserts; the empty branch below
			// leaves that delete alone, which clears every phone number.
			if (_phone != null && _phone.length() > 0) {
				// The delete is queued before the inserts, and the batch applies operations in
				// list order, so the new rows are not removed by it.
				_operations.add(ContentProviderOperation
						.newDelete(datauri)
						.withSelection(
								"raw_contact_id =? and mimetype=?",
								new String[] {
										_id,
										ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE })
						.build());
				if (!_phone.has(PHONE) && !_phone.has(PHONE_HOME)
						&& !_phone.has(PHONE_WORK) && !_phone.has(FAX_HOME)
						&& !_phone.has(FAX_WORK) && !_phone.has(PHONE_OTHER)) {

				} else {
					// Keys map to phone types exactly as in addContact: "home" takes an array with
					// one row per non-empty element, and every other recognised key takes one
					// non-empty string.
					Iterator<String> iterator = _phone.keys();
					while (iterator.hasNext()) {
						String _key = iterator.next();
						Object _value = _phone.get(_key);
						if (_value == null)
							continue;
						ContentProviderOperation.Builder _builder = ContentProviderOperation
								.newInsert(datauri)
								.withValue(ContactsContract.Data.RAW_CONTACT_ID,
										_id)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
						if (_key.equals(PHONE)) {
							if (_value instanceof String
									&& isNotEmpty((String) _value)) {
								_builder.withValue(
										Phone.TYPE,
										ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
								_builder.withValue(Phone.NUMBER, _value);
								_operations.add(_builder.build());
							}
						} else if (_key.equals(PHONE_HOME)) {
							if (_value instanceof JSONArray) {
								JSONArray array = (JSONArray) _value;
								if (array.length() > 0) {
									for (int i = 0; i < array.length(); i++) {
										String _num = array.getString(i);
										if (isNotEmpty(_num)) {
											_operations
													.add(ContentProviderOperation
															.newInsert(
																	ContactsContract.Data.CONTENT_URI)
															.withValue(
																	ContactsContract.Data.RAW_CONTACT_ID,
																	_id)
															.withValue(
																	ContactsContract.Data.MIMETYPE,
																	ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
															.withValue(
																	Phone.TYPE,
																	ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
															.withValue(
																	Phone.NUMBER,
																	_num)
															.build());
										}
									}
								}
							}
						} else if (_key.equals(PHONE_WORK)) {
							if (_value instanceof String
									&& isNotEmpty((String) _value)) {
								_builder.withValue(
										Phone.TYPE,
										ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
								_builder.withValue(Phone.NUMBER, _value);
								_operations.add(_builder.build());
							}
						} else if (_key.equals(FAX_HOME)) {
							if (_value instanceof String
									&& isNotEmpty((String) _value)) {
								_builder.withValue(
										Phone.TYPE,
										ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME);
								_builder.withValue(Phone.NUMBER, _value);
								_operations.add(_builder.build());
							}
						} else if (_key.equals(FAX_WORK)) {
							if (_value instanceof String
									&& isNotEmpty((String) _value)) {
								_builder.withValue(
										Phone.TYPE,
										ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
								_builder.withValue(Phone.NUMBER, _value);
								_operations.add(_builder.build());
							}
						} else if (_key.equals(PHONE_OTHER)) {
							if (_value instanceof String
									&& isNotEmpty((String) _value)) {
								_builder.withValue(
										Phone.TYPE,
										ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
								_builder.withValue(Phone.NUMBER, _value);
								_operations.add(_builder.build());
							}
						}

					}
				}
			}
		}

		// email
		if (_paras.has(EMAIL)) {
			JSONObject _phone = _paras.getJSONObject(EMAIL);
			// The email section runs under the same rules as the phone section. {} is skipped,
			// unknown-only keys just clear the emails, "personal" is an array of TYPE_HOME
			// addresses, and "work" and "other" take single strings.
			if (_phone != null && _phone.length() > 0) {
				_operations.add(ContentProviderOperation
						.newDelete(datauri)
						.withSelection(
								"raw_contact_id =? and mimetype=?",
								new String[] {
										_id,
										ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE })
						.build());
				if (!_phone.has(EMAIL_PERSONAL) && !_phone.has(EMAIL_WORK)
						&& !_phone.has(EMAIL_OTHER)) {

				} else {
					Iterator<String> iterator = _phone.keys();
					while (iterator.hasNext()) {
						String _key = iterator.next();
						Object _value = _phone.get(_key);
						if (_value == null)
							continue;
						ContentProviderOperation.Builder _builder = ContentProviderOperation
								.newInsert(datauri)
								.withValue(ContactsContract.Data.RAW_CONTACT_ID,
										_id)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
						if (_key.equals(EMAIL_PERSONAL)) {
							if (_value instanceof JSONArray) {
								JSONArray array = (JSONArray) _value;
								if (array.length() > 0) {
									for (int i = 0; i < array.length(); i++) {
										String _num = array.getString(i);
										if (isNotEmpty(_num)) {
											_operations
													.add(ContentProviderOperation
															.newInsert(
																	ContactsContract.Data.CONTENT_URI)
															.withValue(
																	ContactsContract.Data.RAW_CONTACT_ID,
																	_id)
															.withValue(
																	ContactsContract.Data.MIMETYPE,
																	ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
															.withValue(
																	Email.TYPE,
																	ContactsContract.CommonDataKinds.Email.TYPE_HOME)
															.withValue(
																	Email.ADDRESS,
																	_num)
															.build());
										}
									}
								}
							}
						} else if (_key.equals(EMAIL_WORK)) {
							if (_value instanceof String
									&& isNotEmpty((String) _value)) {
								_builder.withValue(
										Email.TYPE,
										ContactsContract.CommonDataKinds.Email.TYPE_WORK);
								_builder.withValue(Email.ADDRESS, _value);
								_operations.add(_builder.build());
							}
						} else if (_key.equals(EMAIL_OTHER)) {
							if (_value instanceof String
									&& isNotEmpty((String) _value)) {
								_builder.withValue(
										Email.TYPE,
										ContactsContract.CommonDataKinds.Email.TYPE_OTHER);
								_builder.withValue(Email.ADDRESS, _value);
								_operations.add(_builder.build());
							}
						}

					}
				}
			}
		}

		// 地址
		if (_paras.has(ADDRESS)) {
			JSONObject _address = _paras.getJSONObject(ADDRESS);
			// The address section follows the same replace rules. Each "home" element gets a fresh
			// builder, replacing the per-key one, because setAddressOption builds and queues the
			// builder it is given.
			if (_address != null && _address.length() > 0) {
				_operations.add(ContentProviderOperation
						.newDelete(datauri)
						.withSelection(
								"raw_contact_id =? and mimetype=?",
								new String[] {
										_id,
										ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE })
						.build());
				if (!_address.has(ADDRESS_HOME)
						&& !_address.has(ADDRESS_WORK)
						&& !_address.has(ADDRESS_OTHER)) {

				} else {
					Iterator<String> iterator = _address.keys();
					while (iterator.hasNext()) {
						String _key = iterator.next();
						Object _value = _address.get(_key);
						if (_value == null)
							continue;
						ContentProviderOperation.Builder _builder = ContentProviderOperation
								.newInsert(datauri)
								.withValue(ContactsContract.Data.RAW_CONTACT_ID,
										_id)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
						if (_key.equals(ADDRESS_HOME)) {
							if (_value instanceof JSONArray) {
								JSONArray array = (JSONArray) _value;
								if (array.length() > 0) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject _json = array
												.getJSONObject(i);
										if (_json != null) {
											_builder = ContentProviderOperation.newInsert(
													ContactsContract.Data.CONTENT_URI)
													.withValue(
															ContactsContract.Data.RAW_CONTACT_ID,
															_id)
													.withValue(
															ContactsContract.Data.MIMETYPE,
															ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
											setAddressOption(
													_json,
													ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME,
													_operations, _builder);
										}
									}
								}
							}
						} else if (_key.equals(ADDRESS_WORK)) {
							setAddressOption(
									_value,
									ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK,
									_operations, _builder);
						} else if (_key.equals(ADDRESS_OTHER)) {
							setAddressOption(
									_value,
									ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER,
									_operations, _builder);
						}

					}
				}
			}
		}

		// 网址
		if (_paras.has(URL)) {
			JSONObject _url = _paras.getJSONObject(URL);
			// Url rows are replaced the same way. "personal" array elements become TYPE_HOME rows,
			// and "company" and "other" become TYPE_WORK and TYPE_OTHER rows from single strings.
			if (_url != null && _url.length() > 0) {
				_operations.add(ContentProviderOperation
						.newDelete(datauri)
						.withSelection(
								"raw_contact_id =? and mimetype=?",
								new String[] {
										_id,
										ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE })
						.build());
				if (!_url.has(URL_PERSONAL) && !_url.has(URL_COMPANY)
						&& !_url.has(URL_OTHER)) {

				} else {
					Iterator<String> iterator = _url.keys();
					while (iterator.hasNext()) {
						String _key = iterator.next();
						Object _value = _url.get(_key);
						if (_value == null)
							continue;
						ContentProviderOperation.Builder _builder = ContentProviderOperation
								.newInsert(datauri)
								.withValue(ContactsContract.Data.RAW_CONTACT_ID,
										_id)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
						if (_key.equals(URL_PERSONAL)) {
							if (_value instanceof JSONArray) {
								JSONArray array = (JSONArray) _value;
								if (array.length() > 0) {
									for (int i = 0; i < array.length(); i++) {
										String _num = array.getString(i);
										if (isNotEmpty(_num)) {
											_operations
													.add(ContentProviderOperation
															.newInsert(
																	ContactsContract.Data.CONTENT_URI)
															.withValue(
																	ContactsContract.Data.RAW_CONTACT_ID,
																	_id)
															.withValue(
																	ContactsContract.Data.MIMETYPE,
																	ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
															.withValue(
																	ContactsContract.CommonDataKinds.Website.TYPE,
																	ContactsContract.CommonDataKinds.Website.TYPE_HOME)
															.withValue(
																	ContactsContract.CommonDataKinds.Website.URL,
																	_num)
															.build());
										}
									}
								}
							}
						} else if (_key.equals(URL_COMPANY)) {
							if (_value instanceof String
									&& isNotEmpty((String) _value)) {
								_builder.withValue(
										ContactsContract.CommonDataKinds.Website.TYPE,
										ContactsContract.CommonDataKinds.Website.TYPE_WORK);
								_builder.withValue(
										ContactsContract.CommonDataKinds.Website.URL,
										_value);
								_operations.add(_builder.build());
							}
						} else if (_key.equals(URL_OTHER)) {
							if (_value instanceof String
									&& isNotEmpty((String) _value)) {
								_builder.withValue(
										ContactsContract.CommonDataKinds.Website.TYPE,
										ContactsContract.CommonDataKinds.Website.TYPE_OTHER);
								_builder.withValue(
										ContactsContract.CommonDataKinds.Website.URL,
										_value);
								_operations.add(_builder.build());
							}
						}

					}
				}
			}
		}

		// 生日
		if (_paras.has(BIRTHDAY)) {
			JSONObject _birthday = _paras.getJSONObject(BIRTHDAY);
			// Birthday values must be millisecond strings, which stampToDate turns into yyyy-MM-dd
			// text before storing. Non-numeric text throws before the batch is applied, so nothing
			// in this update is written.
			if (_birthday != null && _birthday.length() > 0) {
				_operations.add(ContentProviderOperation
						.newDelete(datauri)
						.withSelection(
								"raw_contact_id =? and mimetype=?",
								new String[] {
										_id,
										ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE })
						.build());
				if (!_birthday.has(BIRTHDAY_SOLAR)
						&& !_birthday.has(BIRTHDAY_OTHER)) {

				} else {
					Iterator<String> iterator = _birthday.keys();
					while (iterator.hasNext()) {
						String _key = iterator.next();
						Object _value = _birthday.get(_key);
						if (_value == null)
							continue;
						ContentProviderOperation.Builder _builder = ContentProviderOperation
								.newInsert(datauri)
								.withValue(ContactsContract.Data.RAW_CONTACT_ID,
										_id)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
						if (_key.equals(BIRTHDAY_SOLAR)) {
							if (_value instanceof String) {
								String dateStr = (String) _value;
								if (isNotEmpty(dateStr)) {
									_builder.withValue(
											ContactsContract.CommonDataKinds.Event.TYPE,
											ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
									_builder.withValue(
											ContactsContract.CommonDataKinds.Event.START_DATE,
											stampToDate(dateStr));
									_operations.add(_builder.build());
								}
							}
						} else if (_key.equals(BIRTHDAY_OTHER)) {
							if (_value instanceof String) {
								String dateStr = (String) _value;
								if (isNotEmpty(dateStr)) {
									_builder.withValue(
											ContactsContract.CommonDataKinds.Event.TYPE,
											ContactsContract.CommonDataKinds.Event.TYPE_OTHER);
									_builder.withValue(
											ContactsContract.CommonDataKinds.Event.START_DATE,
											stampToDate(dateStr));
									_operations.add(_builder.build());
								}
							}
						}

					}
				}
			}
		}

		// Returns 1 when nothing was queued, for example when paras holds only unknown keys.
		// Otherwise it returns the number of results, one per operation. For example, a name
		// change plus a phone replacement with two numbers queues 1 + 1 + 2 = 4 operations and
		// returns 4. updateData treats any positive value as success.
		int _result = 1;
		if (_operations != null && _operations.size() > 0) {
			ContentProviderResult[] res = _context.getContentResolver()
					.applyBatch(ContactsContract.AUTHORITY, _operations);
			_result = 0;
			if (res != null && res.length > 0) {
				_result = res.length;
			}
		}
		return _result;
	}

	@Override
	public void updateData(JSONObject _dictParas, DoIScriptEngine _scriptEngine,
			String _callbackFuncName) throws Exception {
		// "id" is a raw contact id. When the key is missing it defaults to "", which getDataById
		// finds no rows for, so the reply is "contact not exist".
		String _id = DoJsonHelper.getString(_dictParas, "id", "");
		if (_id == null) {
			throw new Exception("id 参数值不能为空！");
		}
		JSONObject _paras = DoJsonHelper.getJSONObject(_dictParas, "paras");
		if (_paras == null) {
			throw new Exception("paras 参数值不能为空！");
		}
		// The stored contact is read first for two reasons. A missing contact is reported without
		// writing anything, and updateContact needs it to choose between update and insert for the
		// name, organization and note rows.
		DoContactBean _bean = getDataById(_id);
		DoInvokeResult _invokeResult = new DoInvokeResult(null);
		JSONObject res = new JSONObject();
		if (_bean == null) {
			res.put("meassage", "contact not exist");
			res.put("code", "0");
			_invokeResult.setResultNode(res);
			_scriptEngine.callback(_callbackFuncName, _invokeResult);
			return;
		}

		Context _context = DoServiceContainer.getPageViewFactory()
				.getAppContext();

		int _data = updateContact(_context, _bean, _id, _paras);
		if(_data>0){
			res.put("meassage", "success");
			res.put("code", "1");			
		}else{
			res.put("meassage", "fail");
			res.put("code", "0");
		}
		_invokeResult.setResultNode(res);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}

	@Override
	public void deleteData(JSONObject _dictParas, DoIScriptEngine _scriptEngine,
			String _callbackFuncName) throws Exception {
		// Deletes whole raw contacts by their _id, passing each id as a bound argument. For
		// example, ids ["3","7"] give the selection "_id IN  ( ?,? )" with arguments {"3","7"}.
		Context _context = DoServiceContainer.getPageViewFactory()
				.getAppContext();
		JSONArray _idsArray = DoJsonHelper.getJSONArray(_dictParas, "ids");
		Log.d("deletData ", "_ids" + _idsArray);
		String _selection = null;
		String[] _selectionArgs = null;
		// With ids missing or empty, selection stays null and nothing is deleted.
		if (_idsArray != null && _idsArray.length() > 0) {
			_selection = "_id IN  ";
			_selectionArgs = new String[_idsArray.length()];
			StringBuffer _idStr = new StringBuffer();
			_idStr.append("( ");
			StringBuffer _val = new StringBuffer();
			for (int i = 0; i < _idsArray.length(); i++) {
				String _id = _idsArray.getString(i);
				Log.d("deletData ", "_id" + _id);
				// id 作为绑定参数传入
				_selectionArgs[i] = _id;
				_val.append(",?");
			}
			_idStr.append(_val.substring(1));
			_idStr.append(" )");
			Log.d("deletData ", "_idStr" + _idStr.toString());
			_selection += _idStr.toString();
		}
		Log.d("deletData ", "_selection " + _selection);
		int _count = _selection == null ? 0 : _context.getContentResolver().delete(
				ContactsContract.RawContacts.CONTENT_URI, _selection,
				_selectionArgs);
		Log.d("deletData ", "_count" + _count);
		DoInvokeResult _invokeResult = new DoInvokeResult(null);
		JSONObject res = new JSONObject();
		// Success is reported only when the provider says at least one row was deleted; unknown
		// ids give code "0".
		if(_count > 0){
			res.put("meassage", "success");
			res.put("code", "1");
		}else {
			res.put("meassage", "fail");
			res.put("code", "0");
		}
		_invokeResult.setResultNode(res);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}

	/**
	 * True for any non-null string of length above zero, so a string of spaces counts as not
	 * empty.
	 */
	public boolean isNotEmpty(String str) {
		return str != null && !str.isEmpty();
	}

	/**
	 * Parses yyyy-MM-dd in the default time zone and returns milliseconds since the epoch as a
	 * decimal string, or "" when parsing fails. In a UTC zone, "1970-01-02" gives "86400000". Each
	 * call creates its own formatter, so concurrent calls share no formatter state.
	 */
	public String dateToStamp(String dateStr) {
		Log.d(TAG, "dateStr " + dateStr);
		String format = "yyyy-MM-dd";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = simpleDateFormat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date != null) {
			return String.valueOf(date.getTime());
		}
		return "";
	}

	/**
	 * Does the reverse of dateToStamp in the same default time zone, so a stamp for local midnight
	 * comes back as the same date. In UTC, "86400000" gives "1970-01-02". Non-numeric text such as
	 * "1990-05-20" makes the Long constructor throw NumberFormatException.
	 */
	public String stampToDate(String stampStr) {
		String format = "yyyy-MM-dd";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		long time = new Long(stampStr);
		Date date = new Date(time);
		return simpleDateFormat.format(date);
	}
}
