/*
 * Gives Gson one adapter for either of two exact raw classes and declines every other type by
 * returning null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/** Intercepts on a raw type match within a type pair; toString lists the second type first. */
public final class ReversedTypePairAdapterFactory implements TypeAdapterFactory {

  final Class firstType;
  final Class secondType;

  final TypeAdapter typeAdapter;

  public ReversedTypePairAdapterFactory(Class firstType, Class secondType, TypeAdapter typeAdapter) {
    this.firstType = firstType;
    this.secondType = secondType;
    this.typeAdapter = typeAdapter;
  }

  @SuppressWarnings("unchecked")
  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    Class<? super T> rawType = typeToken.getRawType();
    // The identity checks mean subclasses of either type are not matched, and passing the same
    // class twice matches just that one class.
    return rawType == firstType || rawType == secondType ? typeAdapter : null;
  }

  @Override public String toString() {
    // Prints secondType before firstType, so a factory built with (Integer, int) shows as
    // "int+java.lang.Integer".
    return "Factory[type=" + secondType.getName() + "+" + firstType.getName() + ",adapter=" + typeAdapter + "]";
  }
}
