// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), written from its callers in this repository; not the real SDK.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.util.List;

/**
 * The content server. Pages count from 1 (0 reads as 1); a page past the end is an empty list.
 * Answers come later on the main thread.
 */
public interface IDJXService {

    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(DJXError error);
    }

    /** The catalogue's categories, in file order. */
    void requestDramaCategoryList(IDJXCallback<List<String>> callback);

    /** order is accepted; the catalogue's order is kept. */
    void requestDramaByCategory(String category, int page, int pageSize, int order, IDJXCallback<List<DJXDrama>> callback);

    /** The whole catalogue in recommend (file) order. */
    void requestAllDramaByRecommend(int page, int pageSize, IDJXCallback<List<DJXDrama>> callback);

    /** Titles that contain keyword (fuzzy) or equal it; an empty keyword answers onError. */
    void searchDrama(String keyword, boolean fuzzy, int page, int pageSize, IDJXCallback<List<DJXDrama>> callback);

    /** The dramas of the known ids, in the order asked. */
    void requestDrama(List<Long> ids, IDJXCallback<List<DJXDrama>> callback);

    /** The favourites, oldest first. */
    void getFavorList(int page, int pageSize, IDJXCallback<List<DJXDrama>> callback);
}
