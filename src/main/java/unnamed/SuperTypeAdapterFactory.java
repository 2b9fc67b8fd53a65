package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/** Only intercept on a raw type that is equal to or a subtype of a given base type. */
public final class SuperTypeAdapterFactory implements TypeAdapterFactory {

  final Class baseType;
  final TypeAdapter typeAdapter;

  public SuperTypeAdapterFactory(Class baseType, TypeAdapter typeAdapter) {
    this.baseType = baseType;
    this.typeAdapter = typeAdapter;
  }

  @SuppressWarnings("unchecked")
  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // isAssignableFrom accepts the base type itself and any subclass or implementor, so one
    // adapter serves a whole hierarchy; unrelated types get null.
    return baseType.isAssignableFrom(type.getRawType()) ? typeAdapter : null;
  }

  @Override public String toString() {
    return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + typeAdapter + "]";
  }
}
