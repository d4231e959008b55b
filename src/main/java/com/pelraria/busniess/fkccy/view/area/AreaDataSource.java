/*
 * Parses the nested area JSON once, on the first getInstance call. The result is a list of
 * top-level areas and a map from each area's tid to its children. Later calls return the same
 * lists, so callers share those instances and must not change them.
 */
package com.pelraria.busniess.fkccy.view.area;

import com.pelraria.business.App;
import com.shmj.xiaoxiucai.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provinces, cities and districts, read from the area file that ships with the app (res/raw).
 */
public class AreaDataSource {

    private static AreaDataSource instance;

    private final List<AreaBean> roots = new ArrayList<>();
    private final Map<String, List<AreaBean>> children = new HashMap<>();

    private AreaDataSource() {
        // Runs on the thread of the first getInstance call and reads the whole file there.
        try (InputStream in = App.getContext().getResources().openRawResource(R.raw.areas)) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            // An empty parent name starts the full-name chain at the top level.
            read(new JSONArray(buf.toString("UTF-8")), "", roots);
        } catch (IOException | JSONException e) {
            // A missing or malformed file fails fast; instance stays null, so the next call tries
            // again.
            throw new IllegalStateException("area data can't be read", e);
        }
    }

    public static synchronized AreaDataSource getInstance() {
        if (instance == null) {
            instance = new AreaDataSource();
        }
        return instance;
    }

    private void read(JSONArray array, String parentNames, List<AreaBean> into) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            String name = o.getString("name");
            // names grows with depth: "B" under top-level "A" gets "A B".
            AreaBean bean = new AreaBean(o.getString("tid"), name, parentNames.isEmpty() ? name : parentNames + " " + name);
            into.add(bean);
            JSONArray sub = o.optJSONArray("children");
            if (sub != null) {
                List<AreaBean> list = new ArrayList<>();
                // The list is put before recursing, keyed by tid; a repeated tid replaces the
                // earlier children list.
                children.put(bean.getTid(), list);
                read(sub, bean.getNames(), list);
            }
        }
    }

    public List<AreaBean> getRootAreas() {
        return roots;
    }

    public List<AreaBean> getChildAreas(String tid) {
        List<AreaBean> list = children.get(tid);
        // An area without children, or an unknown tid, gives an empty immutable list.
        return list == null ? Collections.emptyList() : list;
    }
}
