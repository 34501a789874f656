// Stand-in for LitePal's entry class (org.litepal.LitePal): a small object-relational layer on
// Android's own SQLite. initialize(Context) must be called once from the Application; the
// database name, version and model classes come from assets/litepal.xml:
//   <litepal><dbname value="x"/><version value="1"/><list><mapping class="a.b.Model"/></list></litepal>
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.litepal.crud.Tables;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    /**
     * Binds LitePal to the application. A different application (a new process, or a new test)
     * closes the database opened for the previous one.
     */
    public static void initialize(Context context) {
        synchronized (DataSupport.class) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (app != sContext) {
                if (sDatabase != null && sDatabase.isOpen()) {
                    sDatabase.close();
                }
                sDatabase = null;
                sContext = app;
            }
        }
    }

    /**
     * The database described by assets/litepal.xml, opened on first use with a table for each
     * listed model.
     */
    public static SQLiteDatabase getDatabase() {
        synchronized (DataSupport.class) {
            if (sDatabase != null && sDatabase.isOpen()) {
                return sDatabase;
            }
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            String name = null;
            int version = 1;
            List<String> mappings = new ArrayList<String>();
            InputStream in = null;
            try {
                in = sContext.getAssets().open("litepal.xml");
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        name = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                    } else if ("mapping".equals(parser.getName())) {
                        mappings.add(parser.getAttributeValue(null, "class"));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            } finally {
                try {
                    if (in != null) in.close();
                } catch (Exception ignored) {
                }
            }
            if (name == null || name.trim().length() == 0) {
                throw new IllegalStateException("assets/litepal.xml names no dbname");
            }
            name = name.trim();
            sDatabase = sContext.openOrCreateDatabase(name.endsWith(".db") ? name : name + ".db", Context.MODE_PRIVATE, null);
            sDatabase.setVersion(version);
            for (String mapping : mappings) {
                try {
                    Tables.ensure(Class.forName(mapping.trim()));
                } catch (ClassNotFoundException e) {
                    Log.w("LitePal", "litepal.xml maps a missing class: " + mapping);
                }
            }
            return sDatabase;
        }
    }
}
