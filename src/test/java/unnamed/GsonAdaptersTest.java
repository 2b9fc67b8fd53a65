/*
 * Checks the number, boolean and enum type adapters, and the factories that decide when Gson uses
 * an adapter. Adapters are reached through pair, which registers one adapter for a primitive and
 * its box, or through with for any other factory. The factory tests compare adapter identity with
 * assertSame, so the adapter passed in only serves as a marker.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The type adapters and factories, each through a Gson built with a factory. */
public class GsonAdaptersTest {

    /**
     * SMALL is written as "s" and read from "s", "small" or "tiny". LARGE has no annotation and
     * keeps its constant name.
     */
    enum Size {
        @SerializedName(value = "s", alternate = {"small", "tiny"}) SMALL,
        LARGE
    }

    static Gson pair(Class first, Class second, TypeAdapter adapter) {
        return new GsonBuilder().registerTypeAdapterFactory(new TypePairAdapterFactory(first, second, adapter)).create();
    }

    static Gson with(TypeAdapterFactory factory) {
        return new GsonBuilder().registerTypeAdapterFactory(factory).create();
    }

    // numbers

    @Test
    public void numbersReadNullAsNull() {
        // Each adapter is registered for byte and Byte whatever number type it reads, because only
        // a JSON null is parsed here.
        for (TypeAdapter adapter : new TypeAdapter[] {new ByteAdapter(), new ShortAdapter(), new IntegerAdapter(), new LongAdapter(), new FloatAdapter()}) {
            assertNull(pair(byte.class, Byte.class, adapter).fromJson("null", Byte.class));
        }
    }

    @Test
    public void byteAndShortWrap() {
        // 300 is above the byte range and wraps: 300 - 256 = 44. Likewise 40000 - 65536 = -25536
        // for short.
        assertEquals((byte) 44, (byte) pair(byte.class, Byte.class, new ByteAdapter()).fromJson("300", byte.class));
        assertEquals((short) -25536, (short) pair(short.class, Short.class, new ShortAdapter()).fromJson("40000", short.class));
    }

    @Test
    public void integerTypesRejectFractionsAsSyntaxErrors() {
        assertThrows(JsonSyntaxException.class, () -> pair(byte.class, Byte.class, new ByteAdapter()).fromJson("1.5", byte.class));
        assertThrows(JsonSyntaxException.class, () -> pair(short.class, Short.class, new ShortAdapter()).fromJson("1.5", short.class));
        // 3000000000 is past Integer.MAX_VALUE (2147483647), so int rejects it, while long accepts
        // 9000000000 below.
        assertThrows(JsonSyntaxException.class, () -> pair(int.class, Integer.class, new IntegerAdapter()).fromJson("3000000000", int.class));
        assertThrows(JsonSyntaxException.class, () -> pair(long.class, Long.class, new LongAdapter()).fromJson("1.5", long.class));
        assertEquals(9000000000L, (long) pair(long.class, Long.class, new LongAdapter()).fromJson("9000000000", long.class));
    }

    @Test
    public void floatNarrowsAndLetsBadNumbersEscape() {
        Gson gson = pair(float.class, Float.class, new FloatAdapter());
        // 1e39 exceeds Float.MAX_VALUE, about 3.4e38, and becomes infinity rather than an error.
        assertEquals(Float.POSITIVE_INFINITY, gson.fromJson("1e39", float.class), 0f);
        assertEquals(0.1f, gson.fromJson("0.1", float.class), 0f);
        assertEquals("2.5", gson.toJson(2.5f));
        // A non-numeric string escapes as a plain NumberFormatException, not wrapped in
        // JsonSyntaxException.
        assertThrows(NumberFormatException.class, () -> gson.fromJson("\"abc\"", float.class));
    }

    // booleans and enums

    @Test
    public void lenientBooleanTakesStringsAndLiterals() {
        Gson gson = pair(boolean.class, Boolean.class, new LenientBooleanAdapter());
        // String values compare with true regardless of case, and any other text, such as "yes",
        // reads as false. A bare number is rejected.
        assertEquals(true, gson.fromJson("\"TRUE\"", Boolean.class));
        assertEquals(false, gson.fromJson("\"yes\"", Boolean.class));
        assertEquals(true, gson.fromJson("true", Boolean.class));
        assertNull(gson.fromJson("null", Boolean.class));
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("1", Boolean.class));
        // Null is written as a JSON null and booleans as bare literals.
        assertEquals("null", gson.toJson(null, Boolean.class));
        assertEquals("false", gson.toJson(false, Boolean.class));
    }

    @Test
    public void stringBooleanWritesStringsAndNullAsText() {
        Gson gson = pair(boolean.class, Boolean.class, new StringBooleanAdapter());
        assertEquals("\"true\"", gson.toJson(true, Boolean.class));
        // Null is written as the text "null", which reads back as false, so null does not survive
        // a round trip. A real JSON null reads as null.
        assertEquals("\"null\"", gson.toJson(null, Boolean.class));
        assertEquals(false, gson.fromJson("\"null\"", Boolean.class));
        assertNull(gson.fromJson("null", Boolean.class));
    }

    @Test
    public void serializedEnumUsesNamesAndAlternates() {
        Gson gson = with(new ExactRawTypeAdapterFactory(Size.class, new SerializedEnumAdapter<>(Size.class)));
        assertEquals(Size.SMALL, gson.fromJson("\"s\"", Size.class));
        assertEquals(Size.SMALL, gson.fromJson("\"tiny\"", Size.class));
        assertEquals(Size.LARGE, gson.fromJson("\"LARGE\"", Size.class));
        // The constant name is no longer accepted once a serialized name replaces it. An unknown
        // value gives null, not an exception.
        assertNull(gson.fromJson("\"SMALL\"", Size.class));
        // Writing uses the primary name "s", not an alternate.
        assertEquals("\"s\"", gson.toJson(Size.SMALL));
        assertEquals("\"LARGE\"", gson.toJson(Size.LARGE));
    }

    // factories

    @Test
    public void equalTypeMatchesTheWholeGenericType() {
        TypeAdapter adapter = new StringBooleanAdapter();
        // Matches only the exact generic type List<String>, so List<Integer> falls through to
        // Gson's own adapter.
        Gson gson = with(new EqualTypeAdapterFactory(new TypeToken<List<String>>() {}, adapter));
        assertSame(adapter, gson.getAdapter(new TypeToken<List<String>>() {}));
        assertNotSame(adapter, gson.getAdapter(new TypeToken<List<Integer>>() {}));
    }

    @Test
    public void exactRawTypeIgnoresTypeArgumentsButNotSubclasses() {
        TypeAdapter adapter = new StringBooleanAdapter();
        ExactRawTypeAdapterFactory factory = new ExactRawTypeAdapterFactory(List.class, adapter);
        Gson gson = with(factory);
        // Type arguments are ignored, but ArrayList, a subclass, is not matched.
        assertSame(adapter, gson.getAdapter(new TypeToken<List<Integer>>() {}));
        assertNotSame(adapter, gson.getAdapter(ArrayList.class));
        assertEquals("Factory[type=java.util.List,adapter=" + adapter + "]", factory.toString());
    }

    @Test
    public void superTypeMatchesTheHierarchy() {
        TypeAdapter adapter = new FloatAdapter();
        // Matches Number and subclasses such as Integer, but not the unrelated String.
        SuperTypeAdapterFactory factory = new SuperTypeAdapterFactory(Number.class, adapter);
        Gson gson = with(factory);
        assertSame(adapter, gson.getAdapter(Number.class));
        assertSame(adapter, gson.getAdapter(Integer.class));
        assertNotSame(adapter, gson.getAdapter(String.class));
        assertEquals("Factory[typeHierarchy=java.lang.Number,adapter=" + adapter + "]", factory.toString());
    }

    @Test
    public void typePairsMatchEitherTypeAndNameThemInTheirOrder() {
        TypeAdapter adapter = new IntegerAdapter();
        TypePairAdapterFactory pair = new TypePairAdapterFactory(int.class, Integer.class, adapter);
        ReversedTypePairAdapterFactory reversed = new ReversedTypePairAdapterFactory(int.class, Integer.class, adapter);
        for (Gson gson : new Gson[] {with(pair), with(reversed)}) {
            assertSame(adapter, gson.getAdapter(int.class));
            assertSame(adapter, gson.getAdapter(Integer.class));
            assertNotSame(adapter, gson.getAdapter(Number.class));
        }
        // Both factories match int and Integer alike. toString lists the two types in constructor
        // order for the plain factory and swapped for the reversed one.
        assertEquals("Factory[type=int+java.lang.Integer,adapter=" + adapter + "]", pair.toString());
        assertEquals("Factory[type=java.lang.Integer+int,adapter=" + adapter + "]", reversed.toString());
    }
}
