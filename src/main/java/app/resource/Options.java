/*
 * Holds option-to-value pairs and acts as a Key. updateDigest feeds each pair through its option's
 * updater, getValue falls back to the option's default, and equals and hashCode come from the
 * backing map, so two sets with the same pairs match however they were filled.
 */
package app.resource;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

/**
 * 选项值的集合，实现Key以便参与消息摘要计算
 */
public final class Options implements Key {
  // 选项到值的集合
  public final CachedHashCodeArrayMap<Option, Object> values = new CachedHashCodeArrayMap<>();

  /**
   * 更新消息摘要对象，使用存储的键值对中的更新器，更新指定消息摘要对象
   *
   * @param messageDigest 消息摘要对象
   */
  @Override
  public final void updateDigest(@NonNull final MessageDigest messageDigest) {
    // 遍历集合，用每个选项的更新器写入消息摘要
    for (int i = 0; i < values.size(); i++) {
      final Option option = (Option) values.keyAt(i);

      final Object value = values.valueAt(i);
      final KeyUpdater updater = option.updater;
      // keyBytes is filled lazily here and reused by later digests; if two threads race, both
      // compute the same UTF-8 bytes for the same key.
      if (option.keyBytes == null) {
        option.keyBytes = option.key.getBytes(Key.UTF_8);
      }
      updater.update(option.keyBytes, value, messageDigest);
    }
  }

  /**
   * 获取集合中指定选项的值，没有时返回选项的默认值
   *
   * @param option 选项对象
   *
   * @return 选项对应的值
   */
  @SuppressWarnings("unchecked")
  public final <T> T getValue(final Option option) {
    // containsKey is checked first, so an option stored with a null value yields null rather than
    // its default; only absent options use defaultValue.
    return (values.containsKey(option)) ? (T) values.getOrDefault(option, null) :
        (T) option.defaultValue;
  }

  /**
   * 判定两个选项集合是否相等
   *
   * @param o 另一个选项集合
   */
  @Override
  public final boolean equals(final Object o) {
    if (o instanceof Options) {
      final Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  /**
   * 对当前选项集合求哈希
   *
   * @return 当前集合的哈希值
   */
  @Override
  public final int hashCode() {
    return values.hashCode();
  }

  /**
   * 重写toString方法，返回选项集合格式化后的字符串
   *
   * @return 格式化后的字符串
   */
  @NonNull @Override public final String toString() {
    return "Options{"
        + "values="
        + values
        + '}';
  }
}
