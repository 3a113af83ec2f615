/*
 * Drives the M0026_amapLocation and M0026_amapView modules through script lines and checks fixes,
 * addresses, distances, coordinate conversion, geocoding, markers with their tap events, and POI
 * search. Answers come either as a direct result line, read with Script.last, or as a callback,
 * read with Script.await. The node helper strips a printed prefix and parses the rest as JSON. The
 * location, page, ui and tap lines prepare a device fix, a page holding a map view, and a touch on
 * that view before the module calls that need them.
 */
package cyrenor.module.M0026_amapLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartevia.Script;

import android.content.Context;
import android.location.LocationManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class AmapTest {

	/**
	 * Takes everything after prefix, so "result M0026_amapLocation.coordinateConverter {…}" yields
	 * the JSON object; the tap test puts "x " in front of an awaited rest so it can reuse this.
	 */
	private static JSONObject node(String printed, String prefix) throws Exception {
		return new JSONObject(printed.substring(prefix.length()).trim());
	}

	@Test
	public void locateGivesTheFixInAmapCoordinatesWithItsAddress() throws Exception {
		Script script = Script.start();
		// The fix is fed as latitude,longitude before locate, which answers with the shifted point
		// plus the city and a street address.
		script.run("location 39.9087,116.3975");
		script.run("M0026_amapLocation.locate {}");
		JSONObject fix = new JSONObject(Script.await("callback M0026_amapLocation.locate"));
		// WGS-84 to GCJ-02 moves Beijing about 600 m: north-east by ~0.0014, ~0.0062 degrees
		assertEquals(39.9101, Double.parseDouble(fix.getString("latitude")), 0.0003);
		assertEquals(116.4037, Double.parseDouble(fix.getString("longitude")), 0.0003);
		assertEquals("北京市", fix.getString("city"));
		assertEquals("北京市东城区东长安街", fix.getString("address"));
	}

	@Test
	public void locateWithNoProviderCallsBackWithTheError() throws Exception {
		Script script = Script.start();
		ShadowLocationManager locations = Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
		// With both the GPS and network providers off, locate has no source, and its callback
		// carries an exception whose text begins with 12 instead of a fix.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		script.run("M0026_amapLocation.locate {}");
		assertTrue(Script.await("callback M0026_amapLocation.locate").startsWith("exception java.lang.Exception: 12"));
	}

	@Test
	public void distanceAndConversion() throws Exception {
		Script script = Script.start();
		String distance = script.last("M0026_amapLocation.getDistance {\"startPoint\":\"39.908823,116.397470\",\"endPoint\":\"39.916345,116.397155\"}");
		// The distance is the last space-separated token of the result line: the two points lie
		// about 0.0075 degrees of latitude apart, roughly 837 m, checked within 1 m.
		assertEquals(836.8, Double.parseDouble(distance.substring(distance.lastIndexOf(' ') + 1)), 1.0);
		// BD-09 to GCJ-02 takes the Baidu offset back off
		JSONObject fromBaidu = node(script.last("M0026_amapLocation.coordinateConverter {\"latitude\":\"39.915\",\"longitude\":\"116.404\",\"coordType\":1}"), "result M0026_amapLocation.coordinateConverter");
		assertEquals(39.9090, fromBaidu.getDouble("latitude"), 0.0005);
		assertEquals(116.3976, fromBaidu.getDouble("longitude"), 0.0005);
	}

	@Test
	public void geocodeAndReverseGeocodeMeet() throws Exception {
		Script script = Script.start();
		script.run("M0026_amapLocation.geoCode {\"city\":\"北京\",\"address\":\"景山前街4号\"}");
		JSONObject point = new JSONObject(Script.await("callback M0026_amapLocation.geoCode"));
		// The geocoded point is fed straight back, so the reverse lookup must land on the same
		// address, with the first POI at distance 0.
		script.run("M0026_amapLocation.reverseGeoCode {\"latitude\":" + point.getDouble("latitude") + ",\"longitude\":" + point.getDouble("longitude") + "}");
		JSONObject address = new JSONObject(Script.await("callback M0026_amapLocation.reverseGeoCode"));
		assertEquals("北京市东城区景山前街4号", address.getString("address"));
		assertEquals("故宫博物院", address.getJSONArray("pois").getJSONObject(0).getString("name"));
		assertEquals(0, address.getJSONArray("pois").getJSONObject(0).getInt("distance"));
		// overlapping requests each answer their own callback
		script.run("M0026_amapLocation.geoCode {\"city\":\"北京\",\"address\":\"景山前街4号\"}");
		script.run("M0026_amapLocation.reverseGeoCode {\"latitude\":" + point.getDouble("latitude") + ",\"longitude\":" + point.getDouble("longitude") + "}");
		assertEquals(point.toString(), Script.await("callback M0026_amapLocation.geoCode"));
		assertEquals("北京市东城区景山前街4号", new JSONObject(Script.await("callback M0026_amapLocation.reverseGeoCode")).getString("address"));
	}

	@Test
	public void markersAndTheirTaps() throws Exception {
		Script script = Script.start();
		script.run("page");
		// The zoomLevel is given as a string.
		script.run("ui M0026_amapView {\"zoomLevel\":\"14\"}");
		script.run("M0026_amapView.setCenter {\"latitude\":39.9120,\"longitude\":116.3972}");
		// addMarkers answers directly, and the marker sits on the centre set just before.
		assertEquals("result M0026_amapView.addMarkers true", script.last("M0026_amapView.addMarkers {\"data\":[{\"id\":\"m1\",\"latitude\":39.9120,\"longitude\":116.3972,\"url\":\"source://image/marker.png\",\"textMarker\":{\"text\":\"这里\"}}]}"));
		// the map's centre is the marker (icon and text above it)
		script.run("tap");
		assertEquals("m1", node("x " + Script.await("event M0026_amapView.touchMarker"), "x").getString("id"));
		// Once the marker is removed, the same tap hits the bare map and reports touchMap, with a
		// latitude within 0.0001 degrees of the centre.
		assertEquals("result M0026_amapView.removeMarker true", script.last("M0026_amapView.removeMarker {\"ids\":[\"m1\"]}"));
		script.run("tap");
		JSONObject touched = new JSONObject(Script.await("event M0026_amapView.touchMap"));
		assertEquals(39.9120, touched.getDouble("latitude"), 0.0001);
	}

	@Test
	public void poiSearchInAnAreaThenByKeywordAlone() throws Exception {
		Script script = Script.start();
		script.run("page");
		script.run("ui M0026_amapView {}");
		// Type 2 searches around location within radius metres and type 0 by keyword in the city
		// alone: here the first gives two POIs and the second one station whose pt begins
		// "39.8949,".
		script.run("M0026_amapView.poiSearch {\"type\":2,\"keyword\":\"风景\",\"param\":{\"city\":\"北京\",\"location\":\"39.912,116.397\",\"radius\":2000}}");
		JSONArray near = new JSONArray(Script.await("callback M0026_amapView.poiSearch"));
		assertEquals(2, near.length());
		script.run("M0026_amapView.poiSearch {\"type\":0,\"keyword\":\"站\",\"param\":{\"city\":\"北京\"}}");
		JSONArray stations = new JSONArray(Script.await("callback M0026_amapView.poiSearch"));
		assertEquals(1, stations.length());
		assertEquals("北京西站", stations.getJSONObject(0).getString("name"));
		assertTrue(stations.getJSONObject(0).getString("pt").startsWith("39.8949,"));
	}
}
