package com.cytevo.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.cytevo.appbase.api.APIResponseParser;
import com.cytevo.appbase.api.APIResponseWrapper;
import com.cytevo.appbase.entity.NameValuePair;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.HttpHelper;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.appbase.helper.StreamHelper;
import com.cytevo.manager.api.enumeration.AccessEnumServiceEnum;
import com.cytevo.manager.api.model.FolderModel;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppBaseTest {

    @Test
    public void modelTravelsThroughParcel() {
        FolderModel folder = new FolderModel();
        folder.setName("Binder");
        folder.setFK_CoverCard_Id(42L);
        folder.setAccess(AccessEnumServiceEnum.PublicAccess);
        folder.setOrder(3L);

        Parcel parcel = Parcel.obtain();
        folder.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FolderModel copy = FolderModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("Binder", copy.getName());
        assertEquals(42L, copy.getFK_CoverCard_Id());
        assertEquals(AccessEnumServiceEnum.PublicAccess, copy.getAccess());
        assertEquals(Long.valueOf(3L), copy.getOrder());
        assertNull(copy.getDeleted());
    }

    @Test
    public void jsonValuesRoundTrip() throws JSONException {
        Date date = new Date(1615712700123L);
        JSONObject json = new JSONObject();
        json.put("date", JsonHelper.format(date));
        json.put("access", JsonHelper.format(AccessEnumServiceEnum.FriendsAccess));
        json.put("accessName", "publicaccess");
        json.put("none", JsonHelper.format(null));

        assertEquals(date, JsonHelper.parseDate(json, "date"));
        assertEquals(AccessEnumServiceEnum.FriendsAccess, JsonHelper.parseEnum(json, "access", AccessEnumServiceEnum.class));
        assertEquals(AccessEnumServiceEnum.PublicAccess, JsonHelper.parseEnum(json, "accessName", AccessEnumServiceEnum.class));
        assertTrue(JsonHelper.hasKey(json, "none"));
        assertNull(JsonHelper.parseNullableLong(json, "none"));
        assertEquals(0L, JsonHelper.parseLong(json, "none"));
        assertFalse(JsonHelper.hasKey(json, "missing"));
        assertTrue(JsonHelper.isJSONValid("[1,2]"));
        assertFalse(JsonHelper.isJSONValid("not json"));
    }

    @Test
    public void stickyEventsStayUntilRemoved() {
        BusHelper bus = BusHelper.getInstance();
        bus.postSticky("in progress");

        assertEquals("in progress", bus.getSticky(String.class));
        bus.removeSticky(String.class);
        assertNull(bus.getSticky(String.class));
    }

    @Test
    public void httpGetReturnsCodeEtagAndWrappedData() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sync", exchange -> {
            byte[] body = ("{\"data\":[{\"name\":\"A\"},{\"name\":\"B\"}],\"lastSync\":\"2021-03-14T09:05:00Z\","
                    + "\"auth\":\"" + exchange.getRequestHeaders().getFirst("Authorization") + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("ETag", "\"v1\"");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sync";
            HttpHelper.HttpResponse response = HttpHelper.getInstance().get(url, new NameValuePair[]{new NameValuePair("Authorization", "Bearer t")});
            String text = StreamHelper.inputStreamToString(response.stream, "UTF-8");

            assertEquals(200, response.code);
            assertEquals("\"v1\"", response.etag);
            assertEquals("Bearer t", new JSONObject(text).getString("auth"));

            APIResponseWrapper wrapper = new APIResponseWrapper(new JSONObject(text), new APIResponseParser() {
                @Override
                public Object fromJsonObject(JSONObject obj) throws JSONException {
                    return new FolderModel(obj);
                }

                @Override
                public Object fromJsonArray(JSONArray array) throws JSONException {
                    List<FolderModel> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) list.add(new FolderModel(array.getJSONObject(i)));
                    return list;
                }
            });

            List<?> data = (List<?>) wrapper.getData();
            assertEquals(2, data.size());
            assertEquals("B", ((FolderModel) data.get(1)).getName());
            assertEquals("2021-03-14T09:05:00Z", wrapper.getLastSync());
        } finally {
            server.stop(0);
        }
    }
}
