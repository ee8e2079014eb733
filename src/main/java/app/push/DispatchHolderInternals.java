/*
 * Holds one of several unrelated jobs, picked by type and fixed by the constructor: tagging pushed
 * blobs with a direction in the log, testing whether a paint can draw an emoji sequence, choosing
 * how Gson-style code builds an object for a type token, releasing per-key locks, padding a
 * CardView and handling a user-info upload result. Each constructor puts that role's collaborators
 * into primary and secondary, and the role's methods read them back by casting.
 * handleEmojiDeletion and getInstantiationError are static and use no holder state.
 */
package app.push;

import core.Blob;
import app.codec.ClientConfig;
import app.codec.CodecUtil;
import core.GlyphRepository;
import app.codec.PushDispatcher;
import core.SlimLogger;
import app.codec.TaggedDelegateInternals;
import app.codec.Transport;

import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.view.KeyEvent;

import androidx.cardview.widget.CardView;

import cache.KeyLock;
import compat.AllocatingConstructor;
import compat.GlyphConstants;
import compat.PaintUtil;
import construct.AccessFilters;
import construct.FailingConstructor;
import construct.ReplyCallback;
import containers.ContainerFactory;
import executors.MainExecutor;
import flatbuf.GlyphTable;
import app.shape.AppHolder;
import logging.Logger2;
import observers.AdapterObserver;
import reflection.ReflectionUtil;
import support.TypedConstructor;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.biz.UserInfoBean;
import com.tencent.bugly.proguard.ah;
import com.tencent.bugly.proguard.al;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
/**
 * Push-SDK and library internals the optimiser had merged into DispatchHolder (MiPush transport
 * logging and client config, emoji2 glyph checks, Gson constructors, Glide key locks, CardView
 * padding, Bugly user-info upload). Most methods cast primary and secondary to the types their own
 * role expects without checking type first, so calling one on a holder built for another role
 * throws ClassCastException.
 */
public final class DispatchHolderInternals implements Transport, ClientConfig, ah {
   public static volatile DispatchHolderInternals instance;
   // Selects which role this holder plays; the meaning of primary and secondary depends on it.
   public final int type;
   public Object primary;
   public Object secondary;

   /**
    * Takes secondary before primary in its parameter list; both are stored exactly as passed.
    */
   public DispatchHolderInternals(int type, Object secondary, Object primary, boolean flag) {
      this.type = type;
      this.secondary = secondary;
      this.primary = primary;
   }

   /**
    * Role 3: secondary is the logger whose dateFormat stamps each line, and primary is the
    * direction label that logBlob writes between the timestamp and the blob.
    */
   public DispatchHolderInternals(SlimLogger logger, boolean received) {
      this.type = 3;
      this.secondary = logger;
      if (received) {
         this.primary = " RCV ";
      } else {
         this.primary = " Sent ";
      }
   }

   /**
    * Role 4: secondary is the checker whose paint and thread-local builder isEmojiMatch uses.
    */
   public DispatchHolderInternals(GlyphRepository repository, CollectedReply spanFactory, androidx.emoji2.text.d_2 glyphChecker) {
      this.type = 4;
      this.primary = repository;
      this.secondary = glyphChecker;
   }


   /**
    * Role 7: only secondary is set, to the card that setCardPadding changes.
    */
   public DispatchHolderInternals(CardView cardView) {
      this.type = 7;
      this.secondary = cardView;
   }

   /**
    * Type 8 creates the lock map (primary) and the observer whose pool releaseLock refills
    * (secondary); every other type leaves both fields null.
    */
   public DispatchHolderInternals(int type) {
      this.type = type;
      switch (type) {
         case 8:
            this.primary = new HashMap();
            this.secondary = new AdapterObserver(12);
            break;
         default:
            break;
      }
   }

   /**
    * Interfaces also carry the abstract modifier, so the interface test has to come first to give
    * them their own message. A concrete class gets null, which createConstructor reads as
    * "allocation may still be tried".
    */
   public static String getInstantiationError(Class<?> clazz) {
      int modifiers = clazz.getModifiers();
      if (Modifier.isInterface(modifiers)) {
         return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + clazz.getName();
      } else {
         return Modifier.isAbstract(modifiers) ? "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: " + clazz.getName() : null;
      }
   }

   /**
    * Deletes a whole emoji span in one key press and returns true. It returns false when any
    * modifier key is held, when there is no selection (-1) or when a range is selected, so the
    * normal key handling runs instead.
    */
   public static boolean handleEmojiDeletion(Editable editable, KeyEvent event, boolean forwardDelete) {
      boolean handled;
      if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
         handled = false;
      } else {
         int selectionStart = Selection.getSelectionStart(editable);
         int selectionEnd = Selection.getSelectionEnd(editable);
         if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
            androidx.emoji2.text.t_2[] spans = (androidx.emoji2.text.t_2[])editable.getSpans(selectionStart, selectionEnd, androidx.emoji2.text.t_2.class);
            if (spans != null && spans.length > 0) {
               int count = spans.length;
               int index = 0;

               while(true) {
                  if (index >= count) {
                     break;
                  }

                  androidx.emoji2.text.t_2 span = spans[index];
                  int spanStart = editable.getSpanStart(span);
                  int spanEnd = editable.getSpanEnd(span);
                  // Forward delete matches a span that starts at the caret, backspace one that
                  // ends there, and a caret inside a span matches either way. Example: span 3..5
                  // with the caret at 5 and backspace removes characters 3 to 5.
                  if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart || selectionStart > spanStart && selectionStart < spanEnd) {
                     editable.delete(spanStart, spanEnd);
                     // Only the first matching span is removed.
                     return true;
                  }

                  ++index;
               }
            }
         }

         handled = false;
      }

      return handled;
   }

   /**
    * Every line starts with "[Slim] ", the current time and the direction label. In verbose mode
    * the blob's full toString follows; otherwise only its channel, command and packet id appear,
    * in brackets.
    */
   @Override
   public void logBlob(Blob blob) {
      String message;
      if (SlimLogger.verbose) {
         StringBuilder builder = new StringBuilder();
         builder.append("[Slim] ");
         builder.append(((SlimLogger)this.secondary).dateFormat.format(new Date()));
         builder.append((String)this.primary);
         builder.append(blob.toString());
         message = builder.toString();
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("[Slim] ");
         builder.append(((SlimLogger)this.secondary).dateFormat.format(new Date()));
         builder.append((String)this.primary);
         builder.append(" Blob [");
         builder.append(blob.header.channel);
         builder.append(",");
         builder.append(blob.header.command);
         builder.append(",");
         builder.append(blob.getPacketId());
         builder.append("]");
         message = builder.toString();
      }

      Logger2.debug(message);
   }

   /**
    * Goes on only when primary has no entry under the full type or the raw type, and throws
    * ClassCastException otherwise. It then tries, in order: the EnumSet or EnumMap builders, an
    * accessible no-args constructor, default implementations for collections and maps, an error
    * constructor for interfaces and abstract classes, and finally allocation without a
    * constructor.
    */
   public ReplyCallback createConstructor(TypeToken token) {
      Type type = token.getType();
      Class rawType = token.getRawType();
      if (((Map)this.primary).get(type) == null) {
         if (((Map)this.primary).get(rawType) == null) {
            FailingConstructor noConstructor = null;
            Object constructor;
            if (EnumSet.class.isAssignableFrom(rawType)) {
               constructor = new TaggedDelegateInternals(2, type);
            } else if (rawType == EnumMap.class) {
               constructor = new TypedConstructor(1, type);
            } else {
               constructor = null;
            }

            if (constructor != null) {
               return (ReplyCallback)constructor;
            } else {
               AccessFilters.evaluate((List)this.secondary);
               ReplyCallback defaultConstructor = null;
               if (!Modifier.isAbstract(rawType.getModifiers())) {
                  Constructor declaredConstructor;
                  try {
                     // A null parameter array counts as empty, so this looks up the no-args
                     // constructor.
                     declaredConstructor = rawType.getDeclaredConstructor((Class[])null);
                  } catch (NoSuchMethodException e) {
                     // No no-args constructor; fall through to the other strategies.
                     declaredConstructor = null;
                  }

                  if (declaredConstructor != null) {
                     com.bumptech.glide.b_2 accessor = ReflectionUtil.accessor;
                     String accessError;
                     try {
                        // If access cannot be granted, the message is kept in a CodecUtil instead
                        // of being thrown here.
                        declaredConstructor.setAccessible(true);
                        accessError = null;
                     } catch (Exception e) {
                        accessError = "Failed making constructor '" + ReflectionUtil.describe(declaredConstructor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + e.getMessage();
                     }

                     if (accessError != null) {
                        defaultConstructor = new CodecUtil(accessError);
                     } else {
                        defaultConstructor = new PushDispatcher(2, declaredConstructor);
                     }
                  }
               }

               if (defaultConstructor != null) {
                  return defaultConstructor;
               } else if (Collection.class.isAssignableFrom(rawType)) {
                  if (SortedSet.class.isAssignableFrom(rawType)) {
                     constructor = new AppHolder(4);
                  } else if (Set.class.isAssignableFrom(rawType)) {
                     constructor = new ContainerFactory(5);
                  } else if (Queue.class.isAssignableFrom(rawType)) {
                     constructor = new CollectedReply(5);
                  } else {
                     constructor = new AppHolder(5);
                  }
               } else if (Map.class.isAssignableFrom(rawType)) {
                  // ConcurrentNavigableMap extends both ConcurrentMap and SortedMap, so it has to
                  // be tested before either of them.
                  if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                     constructor = new ContainerFactory(6);
                  } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                     constructor = new CollectedReply(6);
                  } else if (SortedMap.class.isAssignableFrom(rawType)) {
                     constructor = new AppHolder(6);
                  } else if (type instanceof ParameterizedType && !String.class.isAssignableFrom(TypeToken.get(((ParameterizedType)type).getActualTypeArguments()[0]).getRawType())) {
                     constructor = new ContainerFactory(7);
                  } else {
                     constructor = new CollectedReply(7);
                  }
               } else {
                  constructor = null;
               }

               if (constructor != null) {
                  return (ReplyCallback)constructor;
               } else {
                  String error = getInstantiationError(rawType);
                  // noConstructor is always null, so constructor stays null unless an
                  // instantiation error was found.
                  constructor = noConstructor;
                  if (error != null) {
                     constructor = new FailingConstructor(error, 0);
                  }

                  if (constructor != null) {
                     return (ReplyCallback)constructor;
                  } else {
                     // Reached only for concrete classes with no usable no-args constructor.
                     AllocatingConstructor allocating = new AllocatingConstructor(rawType);
                     return allocating;
                  }
               }
            }
         } else {
            throw new ClassCastException();
         }
      } else {
         throw new ClassCastException();
      }
   }

   /**
    * rasterizer.c caches the answer: 0 means not checked yet, 2 drawable, 1 not. Only the first
    * call for a rasterizer measures the text; later calls reuse the cached value.
    */
   public boolean isEmojiMatch(CharSequence sequence, int start, int end, androidx.emoji2.text.m_2 rasterizer) {
      boolean matches = true;
      if (rasterizer.c == 0) {
         androidx.emoji2.text.d_2 glyphChecker = (androidx.emoji2.text.d_2)this.secondary;
         GlyphTable table = rasterizer.c();
         int offset = table.offset(8);
         if (offset != 0) {
            ((ByteBuffer)table.buffer).getShort(offset + table.position);
         }

         // Throws NullPointerException at once if secondary is null.
         glyphChecker.getClass();
         ThreadLocal builderHolder = androidx.emoji2.text.d_2.b;
         // Each thread gets one builder, created lazily and then reused.
         if (builderHolder.get() == null) {
            builderHolder.set(new StringBuilder());
         }

         StringBuilder builder = (StringBuilder)builderHolder.get();
         // Clears text left over from this thread's previous check.
         builder.setLength(0);

         while(start < end) {
            builder.append(sequence.charAt(start));
            ++start;
         }

         TextPaint paint = glyphChecker.a;
         String text = builder.toString();
         int glyphMode = GlyphConstants.mode;
         // 2 = the paint can draw the sequence, 1 = it cannot.
         rasterizer.c = PaintUtil.hasGlyph(paint, text) ? 2 : 1;
      }

      if (rasterizer.c != 2) {
         matches = false;
      }

      return matches;
   }


   /**
    * Drops one interested thread from the lock under safeKey. When the count reaches 0, the last
    * caller removes the lock from the map and offers it back to the pool. The key must already be
    * mapped, and its count must be at least 1. Example: a count of 2 becomes 1 and the lock stays
    * mapped; a count of 1 becomes 0 and the lock is removed.
    */
   public void releaseLock(String safeKey) {
      KeyLock keyLock;
      synchronized(this) {
         Object found = ((HashMap)this.primary).get(safeKey);
         MainExecutor.checkNotNull(found, "Argument must not be null");
         keyLock = (KeyLock)found;
         int held = keyLock.interestedThreads;
         if (held < 1) {
            IllegalStateException notHeld = new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + keyLock.interestedThreads);
            throw notHeld;
         }

         keyLock.interestedThreads = held - 1;
         if (keyLock.interestedThreads == 0) {
            KeyLock removed = (KeyLock)((HashMap)this.primary).remove(safeKey);
            // Checks that the map still held this same lock object under the key.
            if (!removed.equals(keyLock)) {
               IllegalStateException wrongLock = new IllegalStateException("Removed the wrong lock, expected to remove: " + keyLock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
               throw wrongLock;
            }

            // Return the lock to the shared pool, which keeps at most 10 entries.
            AdapterObserver observer = (AdapterObserver)this.secondary;
            synchronized((ArrayDeque)observer.pool) {
               if (((ArrayDeque)observer.pool).size() < 10) {
                  ((ArrayDeque)observer.pool).offer(removed);
               }
            }
         }
      }

      // The lock is unlocked only after the count and the map are updated, and outside the
      // holder's monitor.
      keyLock.lock.unlock();
   }

   /**
    * Records the four values in the card's d rect, then passes each one plus the matching side of
    * the card's c rect to CardView.a. Example: left 4 with c.left 10 passes 14.
    */
   public void setCardPadding(int left, int top, int right, int bottom) {
      ((CardView)this.secondary).d.set(left, top, right, bottom);
      CardView cardView = (CardView)this.secondary;
      Rect contentPadding = cardView.c;
      CardView.a(cardView, left + contentPadding.left, top + contentPadding.top, right + contentPadding.right, bottom + contentPadding.bottom);
   }

   /**
    * Type 1 prints the contents of its primary map; every other type uses Object's default text.
    */
   @Override
   public String toString() {
      switch(this.type) {
         case 1:
            return ((Map)this.primary).toString();
         default:
            return super.toString();
      }
   }

   /**
    * On success, each bean in primary gets the current time in its f field and is passed to r_2.a
    * together with secondary, all with the same timestamp. On failure the beans are left
    * unchanged.
    */
   @Override
   public void a(boolean success, String response) {
      if (success) {
         al.c("[UserInfo] Successfully uploaded user info.");
         long now = System.currentTimeMillis();

         for (UserInfoBean bean : (List<UserInfoBean>)this.primary) {
            bean.f = now;
            com.tencent.bugly.proguard.r_2.a((com.tencent.bugly.proguard.r_2)this.secondary, bean, true);
         }
      }

   }
}
