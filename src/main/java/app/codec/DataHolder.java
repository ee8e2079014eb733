/*
 * Keeps two untyped slots, primary and secondary, whose meaning depends on the constructor or
 * caller that filled them, and implements several unrelated callbacks over them. Uses include a
 * process-wide singleton holding SharedPreferences and a listener list, a WebSocket upgrade
 * handler that negotiates permessage-deflate and starts the socket, a synchronized linked queue
 * with its head in primary and its tail in secondary, a constraint-set loader that fills a
 * SparseArray, and a map of per-ViewHolder pre/post info backed by pooled InfoHolders. Methods
 * cast the slots to the types they expect, so each method must be called on a holder set up for
 * it.
 */
package app.codec;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

import app.anim.HolderInfo;
import app.bcp.CompletionCallback;
import app.bitmap.Callback;
import kotlin.jvm.functions.Function1;
import app.campus.AppWebSocket;
import app.campus.ColumnSpan;
import app.collection.KeyedArrayMap;
import app.collection.SparseSet;
import app.connection.HttpCall;
import app.connection.StreamPair;
import app.decode.Buffer;
import app.decode.FailureHandler;
import app.http.HeaderList;
import okhttp3.Request;
import okhttp3.Response;
import app.http.ResponseHandler;
import app.httputil.HttpUtil;
import app.layout.ConstraintHolder;
import app.layout.ConstraintParser;
import app.layout.ConstraintStore;
import app.lanvivik.AnchorScroller;
import app.lanvivik.LanvivikItem;
import app.lanvivik.ResultCallback2;
import app.pages.DispatchRunnable2;
import app.queue.Node;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import app.recycler.InfoHolder;
import androidx.recyclerview.widget.RecyclerView;
import app.state.AppState;
import app.stream.CapturingInputStream;
import app.task2.TaskRunnableInternals;
import app.text.match.IntParser;
import app.text.match.StringUtils;
import app.websocket.Negotiated;
import app.websocket.RealSocket;

public final class DataHolder implements FailureHandler, ResponseHandler, ResultCallback2 {
   /**
    * Only toString reads this: 2 prints the slots as bounds. The constructors here set 0
    * (singleton), 5 (ViewHolder info map) and 9 (preferences editor).
    */
   public final int type;
   /**
    * Depending on use: queue head, SharedPreferences, KeyedArrayMap of holder info, socket,
    * scroller or buffer. In the queue, null means empty.
    */
   public Object primary;
   /**
    * Depending on use: queue tail, listener list, SparseSet, request or completion callback. In
    * the queue it is null exactly when primary is null.
    */
   public Object secondary;
   /**
    * Set once by init and shared process-wide.
    */
   public static DataHolder instance;

   public DataHolder(int type) {
      this.type = type;
   }

   /**
    * Synchronized on the class, so concurrent first calls create only one holder. Later calls keep
    * the first holder's private "config" preferences and ignore their context.
    */
   public static synchronized void init(Context context) {
      if(instance == null) {
         DataHolder holder = new DataHolder(0);
         holder.secondary = new ArrayList();
         holder.primary = context.getSharedPreferences("config", 0);
         instance = holder;
      }

   }

   public void notifyListeners() {
      ArrayList listeners = (ArrayList)this.secondary;
      // The list's own lock is held for the whole walk, so code that changes the list under that
      // lock waits until every listener has been posted.
      synchronized(listeners) {
         for (BadgeHelper helper : (ArrayList<BadgeHelper>)this.secondary) {
            LoadCommentsCoroutine target = helper.target;
            Handler handler = (Handler) target.handler;
            // Targets without a handler are skipped and not retried. Every other target gets a
            // DispatchRunnable2 for itself, posted to run on that handler's thread.
            if(handler != null) {
               handler.post(new DispatchRunnable2(7, target));
            }
         }
      }
   }

   @Override
   public void onMessage(LanvivikItem message) {
      AnchorScroller scroller = (AnchorScroller)this.primary;
      // Once the scroller is closed, messages are no longer delivered; instead the completion
      // callback in secondary runs for each message that arrives.
      if(scroller.closed) {
         ((CompletionCallback)this.secondary).invoke();
      } else {
         Function1 callback = scroller.resultCallback;
         // A missing result callback drops the message without notice.
         if(callback != null) {
            callback.invoke(message);
         }
      }

   }

   @Override
   public void onDecodeComplete(Bitmap bitmap, Callback pool) {
      try {
         // secondary is the stream the bitmap was decoded from. An IOException it captured makes
         // the decode fail even when a bitmap came back.
         IOException exception = ((CapturingInputStream)this.secondary).exception;
         if(exception != null) {
            // A non-null bitmap goes back to the pool before the exception escapes.
            if(bitmap != null) {
               pool.recycle(bitmap);
            }

            throw exception;
         }
      } catch (Throwable thrown) {
         // The catch exists only to route the exception through sneakyThrow, so the caller
         // receives the captured IOException itself, not a wrapper.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * A transport failure before any response goes straight to the socket's failure path, with no
    * response attached.
    */
   @Override
   public void onFailure(HttpCall call, IOException e) {
      ((RealSocket)this.primary).fail(e, null);
   }

   /**
    * Completes the WebSocket upgrade. It validates the response and takes its streams, negotiates
    * permessage-deflate from the extension headers, stores the result on the socket and closes the
    * socket if the result is not acceptable. It then sets up the streams and starts reading.
    */
   @Override
   public void onResponse(HttpCall call, Response response) {
      HttpExchange exchange = response.exchange;
      StreamPair streams;
      // checkUpgrade validates the response before the raw streams are taken from the exchange. An
      // IOException from either step ends the attempt.
      try {
         ((RealSocket)this.primary).checkUpgrade(response, exchange);
         streams = exchange.newStreams();
      } catch (IOException e) {
         // On failure the exchange is completed, then the socket is failed with this response,
         // then the response is closed quietly, in that order.
         if(exchange != null) {
            exchange.complete(true, true, null);
         }

         ((RealSocket)this.primary).fail(e, response);
         HttpUtil.closeQuietly(response);
         return;
      }

      // Header names are compared ignoring case. Several Sec-WebSocket-Extensions headers are read
      // as one list, because the flags below carry over between them, so duplicates across headers
      // are caught too.
      HeaderList headers = response.headers;
      int size = headers.size();
      // These gather the result across every extension header. A null window size means the
      // parameter was absent or had no usable value.
      boolean compressionEnabled = false;
      boolean clientNoContextTakeover = false;
      boolean serverNoContextTakeover = false;
      boolean unexpectedValues = false;
      Integer clientMaxWindowBits = null;
      Integer serverMaxWindowBits = null;

      // Example: "permessage-deflate; server_max_window_bits=10; client_no_context_takeover"
      // yields compression on, serverMaxWindowBits 10, clientNoContextTakeover true and no
      // unexpected values. Since 10 lies within 8 to 15, the socket stays open.
      for (int index = 0; index < size; index++) {
         if(StringsKt.equals(headers.nameAt(index), "Sec-WebSocket-Extensions", true)) {
            String header = headers.valueAt(index);
            int pos = 0;
            while (pos < header.length()) {
               // extensionEnd bounds the current extension, and its token ends at the first ';'
               // before that bound. pos then moves just past the token, so the parameter loop
               // starts at the first parameter.
               int extensionEnd = HttpUtil.delimiterOffsetDefault(header, ',', pos, 0, 4);
               int extensionTokenEnd = HttpUtil.delimiterOffset(header, ';', pos, extensionEnd);
               String extensionToken = HttpUtil.trimSubstring(pos, extensionTokenEnd, header);
               pos = extensionTokenEnd + 1;
               // A second permessage-deflate, in this header or an earlier one, is flagged but
               // still parsed.
               if(extensionToken.equalsIgnoreCase("permessage-deflate")) {
                  if(compressionEnabled) {
                     unexpectedValues = true;
                  }

                  while(pos < extensionEnd) {
                     int parameterEnd = HttpUtil.delimiterOffset(header, ';', pos, extensionEnd);
                     int equalsIndex = HttpUtil.delimiterOffset(header, '=', pos, parameterEnd);
                     String name = HttpUtil.trimSubstring(pos, equalsIndex, header);
                     String value;
                     if(equalsIndex < parameterEnd) {
                        value = HttpUtil.trimSubstring(equalsIndex + 1, parameterEnd, header);
                        // One pair of surrounding double quotes is stripped, so "12" becomes 12.
                        // The length check keeps a lone quote character as it is.
                        if(value.length() >= 2 && StringUtils.startsWith(value, "\"") && StringsKt.endsWith(value, "\"", false)) {
                           value = value.substring(1, value.length() - 1);
                        }
                     } else {
                        value = null;
                     }

                     // pos moves past this parameter's ';' before the name is matched, so every
                     // continue below resumes at the next parameter.
                     pos = parameterEnd + 1;
                     // Parameter names match ignoring case. A repeat sets unexpectedValues, but
                     // the later value is still the one kept.
                     if(name.equalsIgnoreCase("client_max_window_bits")) {
                        if(clientMaxWindowBits != null) {
                           unexpectedValues = true;
                        }

                        if(value == null) {
                           clientMaxWindowBits = null;
                        } else {
                           clientMaxWindowBits = IntParser.parseInt(value);
                        }

                        // continue skips the unexpected mark only when a value was parsed.
                        if(clientMaxWindowBits != null) {
                           continue;
                        }
                     } else {
                        // The no_context_takeover parameters take no value. Giving one, or
                        // repeating the parameter, is flagged, but the flag is still set.
                        if(name.equalsIgnoreCase("client_no_context_takeover")) {
                           if(clientNoContextTakeover) {
                              unexpectedValues = true;
                           }

                           if(value != null) {
                              unexpectedValues = true;
                           }

                           clientNoContextTakeover = true;
                           continue;
                        }

                        if(name.equalsIgnoreCase("server_max_window_bits")) {
                           if(serverMaxWindowBits != null) {
                              unexpectedValues = true;
                           }

                           if(value == null) {
                              serverMaxWindowBits = null;
                           } else {
                              serverMaxWindowBits = IntParser.parseInt(value);
                           }

                           if(serverMaxWindowBits != null) {
                              continue;
                           }
                        } else if(name.equalsIgnoreCase("server_no_context_takeover")) {
                           if(serverNoContextTakeover) {
                              unexpectedValues = true;
                           }

                           if(value != null) {
                              unexpectedValues = true;
                           }

                           serverNoContextTakeover = true;
                           continue;
                        }
                     }

                     // unknown parameter or missing/invalid value
                     unexpectedValues = true;
                  }

                  // This is set only after all parameters are read, so the duplicate check above
                  // sees earlier extensions only.
                  compressionEnabled = true;
                  continue;
               }

               // Any extension other than permessage-deflate marks the response unexpected, and
               // parsing carries on with the next one.
               unexpectedValues = true;
            }
         }
      }

      // The negotiated result is stored on the socket even when the socket is about to be closed.
      Negotiated negotiated = new Negotiated(compressionEnabled, clientMaxWindowBits, clientNoContextTakeover, serverMaxWindowBits, serverNoContextTakeover, unexpectedValues);
      ((RealSocket)this.primary).extensions = negotiated;
      // Because && binds tighter than ||, this closes when anything was unexpected, when any
      // client_max_window_bits was sent, or when server_max_window_bits lies outside
      // IntRange(8, 15, 1).
      if(unexpectedValues || (clientMaxWindowBits != null || serverMaxWindowBits != null && !new IntRange(8, 15).contains(serverMaxWindowBits))) {
         RealSocket socket = (RealSocket)this.primary;
         // Pending queued messages are discarded under the socket's own lock before close is
         // requested.
         synchronized(socket) {
            socket.messageQueue.clear();
            socket.close(1010, "unexpected Sec-WebSocket-Extensions in response header");
         }
      }

      // Reached whether or not close ran above. Stream setup, the listener post and the start of
      // reading happen in that order, and any exception from them fails the socket.
      try {
         String name = HttpUtil.userAgent + " WebSocket " + ((Request)this.secondary).url.redact();
         ((RealSocket)this.primary).initStreams(name, streams);
         RealSocket socket = (RealSocket)this.primary;
         // The listener is found through socket.owner.holder and is notified on
         // AppWebSocket.handler's thread before reading begins.
         ColumnSpan listener = (ColumnSpan)socket.owner.holder.listener;
         AppWebSocket.handler.post(new TaskRunnableInternals(listener.target, socket, 8));
         ((RealSocket)this.primary).startReading();
      } catch (Exception e) {
         ((RealSocket)this.primary).fail(e, null);
      }

   }

   /**
    * Appends at the tail under this holder's lock, then wakes every thread waiting on the holder's
    * monitor.
    */
   public synchronized void enqueue(Node node) {
      Node tail = (Node)this.secondary;
      if(tail != null) {
         tail.next = node;
         this.secondary = node;
      } else {
         // An empty tail with a non-null head means the two slots are out of step; this is refused
         // rather than repaired.
         if(this.primary != null) {
            throw new IllegalStateException("Head present, but no tail");
         }

         this.secondary = node;
         this.primary = node;
      }

      // Waiters must wait on this same holder's monitor to be woken.
      this.notifyAll();
   }

   // 使用SparseArray保存不同resId应用的配置
   public void loadConstraintSet(Context context, XmlResourceParser parser) {
      // One store collects every constraint parsed from this set and is saved into the SparseArray
      // in secondary.
      ConstraintStore store = new ConstraintStore();
      int attributeCount = parser.getAttributeCount();

      for(int index = 0; index < attributeCount; ++index) {
         String attributeName = parser.getAttributeName(index);
         String attributeValue = parser.getAttributeValue(index);
         // Attributes other than a non-null id are skipped. The whole parse happens inside this
         // branch.
         if(attributeName != null && attributeValue != null && "id".equals(attributeName)) {
            int id = -1;
            // A value containing '/' is looked up by the name after the slash, so "@+id/panel"
            // resolves "panel" among this package's id resources.
            if(attributeValue.contains("/")) {
               String idName = attributeValue.substring(attributeValue.indexOf(47) + 1);
               id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
            }

            // This numeric fallback runs only when no '/' was present, because getIdentifier
            // reports an unknown name as 0, not -1. It parses everything after the first
            // character, so "@12" gives 12. A non-numeric rest throws NumberFormatException, and a
            // one-character value only logs and keeps -1.
            if(id == -1) {
               if(attributeValue.length() > 1) {
                  id = Integer.parseInt(attributeValue.substring(1));
               } else {
                  Log.e("ConstraintLayoutStates", "error in parsing id");
               }
            }

            // An XmlPullParserException or IOException ends parsing silently, and the partial
            // store is still saved. A RuntimeException from a misplaced child tag escapes instead,
            // and nothing is saved.
            try {
               // Parsing starts at the parser's current event, the tag whose attributes were just
               // read. Event types follow XmlPullParser: 0 document start, 1 document end, 2 start
               // tag, 3 end tag.
               int eventType = parser.getEventType();
               ConstraintHolder constraint = null;

               // The loop ends at document end or at the constraintset end tag, whichever comes
               // first.
               parsing:
               for(; eventType != 1; eventType = parser.next()) {
                  if(eventType != 0) {
                     if(eventType != 2) {
                        if(eventType == 3) {
                           // End tags are lowercased, so their case does not matter, while start
                           // tags below must match exactly.
                           String endTag = parser.getName().toLowerCase(Locale.ROOT);
                           switch(endTag) {
                           case "guideline":
                           case "constraint":
                           case "constraintoverride":
                              // Closing a guideline, constraint or constraintoverride commits the
                              // current holder under its own id and clears it. Other end tags
                              // leave the holder current.
                              store.constraints.put(constraint.id, constraint);
                              constraint = null;
                              break;
                           case "constraintset":
                              break parsing;
                           default:
                              break;
                           }
                        }
                     } else {
                        // Each tag name is first mapped to a small code and then dispatched;
                        // unknown tags map to -1 and are ignored.
                        String startTag = parser.getName();
                        int element;
                        switch(startTag) {
                        case "Layout":
                           element = 6;
                           break;
                        case "Motion":
                           element = 7;
                           break;
                        case "ConstraintOverride":
                           element = 1;
                           break;
                        case "PropertySet":
                           element = 4;
                           break;
                        case "Transform":
                           element = 5;
                           break;
                        case "Guideline":
                           element = 2;
                           break;
                        case "CustomMethod":
                           element = 9;
                           break;
                        case "Barrier":
                           element = 3;
                           break;
                        case "CustomAttribute":
                           element = 8;
                           break;
                        case "Constraint":
                           element = 0;
                           break;
                        default:
                           element = -1;
                        }

                        switch(element) {
                        case 0:
                           // Constraint, ConstraintOverride, Guideline and Barrier each start a
                           // new holder. true marks an override, and Guideline and Barrier set
                           // their kind on the layout right after.
                           constraint = ConstraintStore.fromXml(context, Xml.asAttributeSet(parser), false);
                           break;
                        case 1:
                           constraint = ConstraintStore.fromXml(context, Xml.asAttributeSet(parser), true);
                           break;
                        case 2:
                           constraint = ConstraintStore.fromXml(context, Xml.asAttributeSet(parser), false);
                           constraint.layout.isGuideline = true;
                           break;
                        case 3:
                           constraint = ConstraintStore.fromXml(context, Xml.asAttributeSet(parser), false);
                           constraint.layout.helperType = 1;
                           break;
                        case 4:
                           // Child sections need an open constraint. Outside one, they abort the
                           // whole load with the parser's line number in the message.
                           if(constraint == null) {
                              throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                           }

                           constraint.propertySet.load(context, Xml.asAttributeSet(parser));
                           break;
                        case 5:
                           if(constraint == null) {
                              throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                           }

                           constraint.transform.load(context, Xml.asAttributeSet(parser));
                           break;
                        case 6:
                           if(constraint == null) {
                              throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                           }

                           constraint.layout.load(context, Xml.asAttributeSet(parser));
                           break;
                        case 7:
                           if(constraint == null) {
                              throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                           }

                           constraint.motion.load(context, Xml.asAttributeSet(parser));
                           break;
                        case 8:
                        case 9:
                           if(constraint == null) {
                              throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                           }

                           // CustomAttribute and CustomMethod both feed the same customAttributes
                           // collection.
                           ConstraintParser.parseCustomAttributes(context, parser, constraint.customAttributes);
                           break;
                        default:
                           break;
                        }
                     }
                  } else {
                     // At document start only the name is read and nothing is built.
                     parser.getName();
                  }
               }
            } catch (XmlPullParserException ignored) {
               ;
            } catch (IOException ignored) {
               ;
            }

            ((SparseArray)this.secondary).put(id, store);
            // The store was saved under id, which is -1 when no id resolved, and SparseArray.put
            // replaces any earlier set with that id. This break ends the attribute scan, so only
            // the first id attribute counts.
            break;
         }
      }

   }

   /**
    * Clears bit 1 and keeps the entry even if no other bit remains. Holders without an entry are
    * ignored.
    */
   public void onBitmapReady(RecyclerView.ViewHolder holder) {
      InfoHolder info = (InfoHolder)((KeyedArrayMap)this.primary).getOrDefault(holder, null);
      if (info == null) {
         return;
      }
      info.flags &= ~1;
   }

   /**
    * Records the post info and sets bit 8, taking an InfoHolder from the pool on first use. An
    * existing pre info, bit 4, is kept.
    */
   public void onUpdate(RecyclerView.ViewHolder holder, HolderInfo holderInfo) {
      KeyedArrayMap map = (KeyedArrayMap)this.primary;
      InfoHolder info = (InfoHolder)map.getOrDefault(holder, null);
      if(info == null) {
         info = InfoHolder.obtain();
         map.put(holder, info);
      }

      info.postInfo = holderInfo;
      info.flags |= 8;
   }

   /**
    * Removes every trace of the holder: its last matching slot in the SparseSet is marked deleted,
    * then its InfoHolder is cleared and returned to the pool.
    */
   public void onLoadFailed(RecyclerView.ViewHolder holder) {
      SparseSet set = (SparseSet)this.secondary;
      int index = set.size() - 1;

      while(true) {
         if(index < 0) {
            break;
         }

         // Comparison is by identity, and the scan runs from the end, so only the highest index
         // holding this holder is removed.
         if(holder == set.valueAt(index)) {
            Object[] values = set.values;
            Object current = values[index];
            Object deleted = SparseSet.DELETED;
            // Removal is lazy: the slot gets the DELETED marker and garbage records that the set
            // now holds deleted slots. A slot already marked is left as it is.
            if(current != deleted) {
               values[index] = deleted;
               set.garbage = true;
            }
            break;
         }

         --index;
      }

      InfoHolder info = (InfoHolder)((KeyedArrayMap)this.primary).remove(holder);
      // Fields are cleared before release so a pooled InfoHolder holds no stale references.
      if(info != null) {
         info.flags = 0;
         info.preInfo = null;
         info.postInfo = null;
         InfoHolder.pool.release(info);
      }

   }

   /**
    * Takes one side of a holder's info: flag 4 returns preInfo and flag 8 returns postInfo,
    * clearing that bit so a second call returns null. When neither 4 nor 8 remains (mask 12), the
    * entry is removed and pooled. Example: with flags 12, getAction(holder, 8) returns postInfo
    * and leaves 4, so the entry stays. A later getAction(holder, 4) returns preInfo and frees the
    * entry. An unset flag returns null; a set flag other than 4 or 8 throws.
    */
   public HolderInfo getAction(RecyclerView.ViewHolder holder, int flag) {
      KeyedArrayMap map = (KeyedArrayMap)this.primary;
      int index = map.indexOfKey(holder);
      if(index < 0) {
         return null;
      } else {
         InfoHolder info = (InfoHolder)map.valueAt(index);
         if(info != null) {
            int flags = info.flags;
            if((flags & flag) != 0) {
               int remaining = info.flags = flags & ~flag;
               HolderInfo result;
               if(flag == 4) {
                  result = info.preInfo;
               } else {
                  if(flag != 8) {
                     throw new IllegalArgumentException("Must provide flag PRE or POST");
                  }

                  result = info.postInfo;
               }

               if((remaining & 12) == 0) {
                  map.removeAt(index);
                  info.flags = 0;
                  info.preInfo = null;
                  info.postInfo = null;
                  InfoHolder.pool.release(info);
               }

               return result;
            }
         }

         return null;
      }
   }

   /**
    * Does not block: returns the head, or null when the queue is empty, under the same lock as
    * enqueue.
    */
   public synchronized Node poll() {
      Node head = (Node) this.primary;
      if(head != null) {
         Node next = head.next;
         this.primary = next;
         // Clearing the tail when the last node leaves keeps the empty state as both slots null,
         // which the head/tail check in enqueue relies on.
         if(next == null) {
            this.secondary = null;
         }
      }

      return head;
   }

   /**
    * Takes the buffer's own lock so the change is not interleaved with other code synchronized on
    * it. The new mark limit is the full array length, whatever it was before.
    */
   @Override
   public void resetCapacity() {
      Buffer buffer = (Buffer)this.primary;
      synchronized(buffer) {
         buffer.markLimit = buffer.bytes.length;
      }
   }

   @Override
   public String toString() {
      // Only type 2 prints as bounds, for example Bounds{lower=A upper=B} using each AppState's
      // toString. Every other type uses Object's default.
      if(this.type != 2) {
         return super.toString();
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("Bounds{lower=");
         builder.append((AppState)this.primary);
         builder.append(" upper=");
         builder.append((AppState)this.secondary);
         builder.append('}');
         return builder.toString();
      }
   }

   /**
    * The caller picks the type and both slots, which the methods above then cast as they need.
    */
   public DataHolder(Object primary, int type, Object secondary) {
      this.type = type;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Type 5 holder for the per-ViewHolder info methods: primary maps holders to InfoHolders, and
    * secondary is the SparseSet that onLoadFailed scans.
    */
   public DataHolder() {
      this.type = 5;
      this.primary = new KeyedArrayMap();
      this.secondary = new SparseSet();
   }

   /**
    * Type 9 holder: primary is an editor over a private SharedPreferences file of the application
    * context, and secondary keeps the given string.
    */
   public DataHolder(Context context, String secondary) {
      this.type = 9;
      this.secondary = secondary;
      this.primary = context.getApplicationContext().getSharedPreferences("qlb_auth_enc", 0).edit();
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the throwable is thrown as it is. The
      // RuntimeException return type only lets callers write throw sneakyThrow(...), so the
      // compiler sees that path end.
      throw (T) thrown;
   }
}
