/*
 * Gives Gson one adapter for either of two exact raw classes and returns null for every other
 * type, so that Gson keeps searching.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/** Only intercept on a raw type match within a type pair. */
public final class TypePairAdapterFactory implements TypeAdapterFactory {

  final Class firstType;
  final Class secondType;
  final TypeAdapter typeAdapter;

  public TypePairAdapterFactory(Class firstType, Class secondType, TypeAdapter typeAdapter) {
    this.firstType = firstType;
    this.secondType = secondType;
    this.typeAdapter = typeAdapter;
  }

  @SuppressWarnings("unchecked")
  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    Class<? super T> rawType = typeToken.getRawType();
    // The identity comparison skips subclasses and ignores generic arguments. For (Integer, int),
    // both the boxed and the primitive field types match.
    return rawType == firstType || rawType == secondType ? typeAdapter : null;
  }

  @Override public String toString() {
    // Lists both type names in constructor order, for example "java.lang.Integer+int".
    return "Factory[type=" + firstType.getName() + "+" + secondType.getName() + ",adapter=" + typeAdapter + "]";
  }
}
