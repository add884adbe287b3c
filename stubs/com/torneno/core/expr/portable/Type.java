// Stand-in for the host platform: the types of values, each named by a QName.
package com.torneno.core.expr.portable;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.exceptions.ScriptException;

import java.util.Arrays;

import javax.xml.namespace.QName;

public final class Type<T> {
  public static final Type<Integer> INTEGER = new Type<>("Integer", null, null);
  public static final Type<String> STRING = new Type<>("Text", null, null);
  public static final Type<String[]> LIST_OF_STRING = new Type<>("ListOfText", STRING, new String[0]);
  public static final Type<Dictionary> MAP = new Type<>("Map", null, null);
  public static final Type<Dictionary[]> LIST_OF_DICTIONARY =
      new Type<>("ListOfDictionary", MAP, new Dictionary[0]);
  public static final Type<Object> NULL = new Type<>("Null", null, null);
  public static final Type<Object> CONTENT_FREEFORM_RULE = new Type<>("FreeformRule", null, null);

  private final QName qName;
  private final Type<?> itemType;
  private final T emptyList;

  private Type(String name, Type<?> itemType, T emptyList) {
    this.qName = new QName("urn:torneno:types", name);
    this.itemType = itemType;
    this.emptyList = emptyList;
  }

  public Value<T> valueOf(T storage) {
    return new Value<>(this, storage);
  }

  public Value<T> nullValue() {
    return new Value<>(this, null);
  }

  public QName getQName() {
    return qName;
  }

  /** The storage of a value of this type; a single value of a list's item type becomes a list. */
  @SuppressWarnings("unchecked")
  public T castStorage(Value<?> value, AppianScriptContext context) throws ScriptException {
    Value<?> runtimeValue = value.getRuntimeValue();
    if (runtimeValue.getType() == this) {
      return (T) runtimeValue.getValue();
    }
    if (itemType != null && runtimeValue.getType() == itemType) {
      Object[] list = Arrays.copyOf((Object[]) emptyList, 1);
      list[0] = runtimeValue.getValue();
      return (T) list;
    }
    throw new ScriptException("Cannot cast " + runtimeValue.getType().getQName().getLocalPart()
        + " to " + qName.getLocalPart());
  }
}
