package http;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

// Date与毫秒时间戳互相转换
class ParseBaseJsonCallBack$DateTypeAdapter implements JsonDeserializer, JsonSerializer<Date>
{
  public JsonElement serialize(Date paramDate, Type paramType, JsonSerializationContext paramJsonSerializationContext)
  {
    // A Date is written as its epoch milliseconds, so a Date of 1000 ms after the epoch becomes
    // 1000. A null Date becomes null.
    return paramDate != null ? new JsonPrimitive(Long.valueOf(paramDate.getTime())) : null;
  }

  /**
   * A null element yields null. Otherwise the long read from the element is taken as epoch
   * milliseconds.
   */
  public Date toDate(JsonElement paramJsonElement, Type paramType, JsonDeserializationContext paramJsonDeserializationContext)
  {
    if (paramJsonElement != null)
    {
      long l = paramJsonElement.getAsLong();
      return new Date(l);
    }
    return null;
  }

  /**
   * Delegates to toDate, so both directions use the same millisecond form.
   */
  @Override
  public Object deserialize(JsonElement paramJsonElement, Type paramType, JsonDeserializationContext paramJsonDeserializationContext)
  {
    return toDate(paramJsonElement, paramType, paramJsonDeserializationContext);
  }
}
