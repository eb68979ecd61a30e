// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXImage;
import com.bytedance.sdk.djx.model.DJXOthers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The content server: the dramas of catalogue.json and the favourites (drama id to time favoured). */
final class DJXServer implements IDJXService {
    private static DJXServer instance;

    private final List<JSONObject> catalogue = new ArrayList<>();
    private final List<String> categories = new ArrayList<>();
    private final Map<Long, Long> favourites = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    static synchronized DJXServer get() {
        if (instance == null) instance = new DJXServer();
        return instance;
    }

    /**
     * The dramas come from a catalogue.json bundled as a resource and read once, whereas the SDK's
     * content service requests them from its server.
     */
    private DJXServer() {
        try (InputStream in = DJXServer.class.getResourceAsStream("catalogue.json")) {
            if (in == null) throw new IOException("not found");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            JSONArray dramas = new JSONObject(out.toString(StandardCharsets.UTF_8.name())).getJSONArray("dramas");
            long now = System.currentTimeMillis();
            for (int i = 0; i < dramas.length(); i++) {
                JSONObject drama = dramas.getJSONObject(i);
                catalogue.add(drama);
                if (!categories.contains(drama.getString("category"))) categories.add(drama.getString("category"));
                if (drama.optBoolean("favourite")) favourites.put(drama.getLong("id"), now);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("catalogue.json unreadable: " + e, e);
        }
    }

    @Override
    public void requestDramaCategoryList(IDJXCallback<List<String>> callback) {
        List<String> list = new ArrayList<>(categories);
        main.post(() -> callback.onSuccess(list, new DJXOthers(false)));
    }

    @Override
    public void requestDramaByCategory(String category, int page, int pageSize, int order, IDJXCallback<List<DJXDrama>> callback) {
        List<DJXDrama> all = new ArrayList<>();
        for (JSONObject drama : catalogue) {
            if (drama.optString("category").equals(category)) all.add(toDrama(drama));
        }
        answerPage(all, page, pageSize, callback);
    }

    @Override
    public void requestAllDramaByRecommend(int page, int pageSize, IDJXCallback<List<DJXDrama>> callback) {
        answerPage(recommend(), page, pageSize, callback);
    }

    @Override
    public void searchDrama(String keyword, boolean fuzzy, int page, int pageSize, IDJXCallback<List<DJXDrama>> callback) {
        if (keyword == null || keyword.isEmpty()) {
            main.post(() -> callback.onError(new DJXError(1, "搜索关键词为空")));
            return;
        }
        List<DJXDrama> all = new ArrayList<>();
        for (JSONObject drama : catalogue) {
            String title = drama.optString("title");
            if (fuzzy ? title.contains(keyword) : title.equals(keyword)) all.add(toDrama(drama));
        }
        answerPage(all, page, pageSize, callback);
    }

    @Override
    public void requestDrama(List<Long> ids, IDJXCallback<List<DJXDrama>> callback) {
        List<DJXDrama> list = new ArrayList<>();
        for (Long id : ids) {
            DJXDrama drama = find(id);
            if (drama != null) list.add(drama);
        }
        main.post(() -> callback.onSuccess(list, new DJXOthers(false)));
    }

    @Override
    public void getFavorList(int page, int pageSize, IDJXCallback<List<DJXDrama>> callback) {
        List<DJXDrama> all = new ArrayList<>();
        for (Long id : favourites.keySet()) all.add(find(id));
        answerPage(all, page, pageSize, callback);
    }

    List<DJXDrama> recommend() {
        List<DJXDrama> all = new ArrayList<>();
        for (JSONObject drama : catalogue) all.add(toDrama(drama));
        return all;
    }

    DJXDrama find(long id) {
        for (JSONObject drama : catalogue) {
            if (drama.optLong("id") == id) return toDrama(drama);
        }
        return null;
    }

    void setFavor(long id, boolean favor) {
        if (favor) favourites.put(id, System.currentTimeMillis());
        else favourites.remove(id);
    }

    private void answerPage(List<DJXDrama> all, int page, int pageSize, IDJXCallback<List<DJXDrama>> callback) {
        int from = (Math.max(page, 1) - 1) * pageSize;
        int to = Math.min(all.size(), from + pageSize);
        List<DJXDrama> list = from < to ? new ArrayList<>(all.subList(from, to)) : new ArrayList<>();
        boolean hasMore = to < all.size();
        main.post(() -> callback.onSuccess(list, new DJXOthers(hasMore)));
    }

    /** A fresh copy, starting at episode 1. */
    private DJXDrama toDrama(JSONObject json) {
        DJXDrama drama = new DJXDrama();
        drama.id = json.optLong("id");
        drama.title = json.optString("title");
        drama.coverImage = json.optString("cover");
        drama.coverImages2 = Collections.singletonList(new DJXImage(drama.coverImage));
        drama.total = json.optInt("episodes");
        drama.index = 1;
        drama.type = json.optString("category");
        drama.typeId = categories.indexOf(drama.type) + 1;
        drama.desc = json.optString("desc");
        Long favoured = favourites.get(drama.id);
        drama.isFavor = favoured != null;
        drama.favoriteTime = favoured == null ? 0 : favoured;
        drama.favoriteCount = favoured == null ? 0 : 1;
        return drama;
    }
}
