/*
 * Describes one named option: a non-empty key, a default value and a KeyUpdater that writes the
 * key and a value into a message digest. Identity rests on the key alone, so two options with the
 * same key but different defaults or updaters are equal and collide in maps.
 */
package app.resource;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.shape.AppHolder;

/**
 * 选项，封装键、默认值和更新器
 */
public final class Option {
  // 默认的选项更新器
  public static final AppHolder CACHE_POOL = new AppHolder(28);
  // 选项key
  public final String key;
  // 选项默认值
  public final Object defaultValue;
  // 选项更新器，用于把选项写入消息摘要
  public final KeyUpdater updater;
  // 选项key的字节数组形式，首次计算摘要时生成
  public volatile byte[] keyBytes;

  /**
   * Rejects a null or empty key up front, because equals, hashCode and the digest bytes all read
   * the key without null checks.
   */
  public Option(final String key, final Object defaultValue, final KeyUpdater updater) {
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.defaultValue = defaultValue;
    this.updater = updater;
  }

  /**
   * 静态工厂方法，创建使用默认更新器的选项
   *
   * @param defaultValue 默认值
   *
   * @param key          选项key
   *
   * @param <T>          默认值的类型
   *
   * @return 创建出来的选项
   */
  public static <T> Option of(final T defaultValue, final String key) {
    // Every option made here shares the CACHE_POOL updater; only the key and default differ.
    return new Option(key, defaultValue, CACHE_POOL);
  }

  /**
   * 按key判定两个选项是否相等
   *
   * @param obj 另一个选项
   *
   * @return key相等为"true"，否则为"false"
   */
  @Override
  public final boolean equals(final Object obj) {
    if (obj instanceof Option) {
      final Option other = (Option) obj;
      return key.equals(other.key);
    }

    return false;
  }

  /**
   * 对当前选项的key求哈希
   *
   * @return 当前选项的哈希值
   */
  @Override
  public final int hashCode() {
    return key.hashCode();
  }

  /**
   * 格式化当前选项
   *
   * @return 格式化后的字符串
   */
  @NonNull @Override public final String toString() {
    return androidx.activity.result.d_2.p(new StringBuilder("Option{key='"), key, "'}");
  }
}
