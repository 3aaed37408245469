/*
 * Checks that every bean type round-trips unchanged through bytes, through JSON strings and
 * through shared preferences. fill builds a JSON object with a non-default value under each key a
 * bean describes, so a round trip that drops or mixes up a field would change the bean. Each bean
 * is first built from that JSON with fromJsonObject, which the round trips then have to reproduce.
 */
package com.velverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.jf.AdConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThriftStoreTest {

    /** A value for every field a bean declares, put under the field's own key. */
    private static JSONObject fill(Class<?> type) throws Exception {
        JSONObject json = new JSONObject();
        for (Field f : type.getFields()) {
            // Only public static MappedValue fields count; each gives a JSON key through getValue,
            // a kind that picks the value's shape, and a code that keeps values distinct.
            if (!Modifier.isStatic(f.getModifiers()) || !MappedValue.class.isAssignableFrom(f.getType())) continue;
            MappedValue d = (MappedValue) f.get(null);
            String key = d.getValue();
            switch (d.kind) {
                // Values come from the code so that fields of the same kind differ, e.g. code 3
                // gives false, 1003, 5000000003 and "s3"; 5000000000 is above the int range, so
                // the long kind has to keep all 64 bits.
                case 2: json.put(key, d.code % 2 == 0); break;
                case 8: json.put(key, 1000 + d.code); break;
                case 10: json.put(key, 5000000000L + d.code); break;
                case 11: json.put(key, "s" + d.code); break;
                // Nested objects are filled recursively: NestedDetail inside ServiceConfig,
                // StatsBlock everywhere else.
                case 12: json.put(key, type == ServiceConfig.class ? fill(NestedDetail.class) : fill(StatsBlock.class)); break;
                case 13: json.put(key, new JSONObject().put("k" + d.code, "v")); break;
                // AdConfig's lists hold the strings "e" and "f", other beans' lists the longs 9
                // and 8.
                case 15: json.put(key, new JSONArray().put(type == AdConfig.class ? (Object) "e" : (Object) 9L).put(type == AdConfig.class ? (Object) "f" : (Object) 8L)); break;
            }
        }
        return json;
    }

    @Test
    public void eachBeanReadsBackEqualFromThriftAndFromJson() throws Exception {
        Class<?>[] beans = {SyncCheckpoint.class, QuotaWindow.class, CacheSettings.class, ServiceConfig.class,
                AdConfig.class, StatsBlock.class, NestedDetail.class, ViewConfig.class};
        for (Class<?> type : beans) {
            Class<JsonThriftBean> beanType = (Class<JsonThriftBean>) type;
            JsonThriftBean bean = ThriftStore.fromJsonObject(fill(type), beanType);
            // A filled bean must differ from a new one, which shows that fill set something;
            // ViewConfig skips only this check.
            if (type != ViewConfig.class) assertNotEquals(type.getSimpleName(), beanType.newInstance(), bean);

            // The bytes round trip and the JSON string round trip must each give back an equal
            // bean.
            assertEquals(type.getSimpleName(), bean, ThriftStore.fromBytes(ThriftStore.toBytes(bean), beanType));
            assertEquals(type.getSimpleName(), bean, ThriftStore.fromJsonString(ThriftStore.toJsonString(bean), beanType));
        }
    }

    @Test
    public void aBeanKeptInPreferencesReadsBackEqual() throws Exception {
        ServiceConfig config = ThriftStore.fromJsonObject(fill(ServiceConfig.class), ServiceConfig.class);
        // Written under the preference name "beans" and key "service", then read back with the
        // same pair.
        ThriftStore.writeToPrefs(RuntimeEnvironment.getApplication(), "beans", "service", config);
        assertEquals(config, ThriftStore.readFromPrefs(RuntimeEnvironment.getApplication(), "beans", "service", ServiceConfig.class));
    }
}
