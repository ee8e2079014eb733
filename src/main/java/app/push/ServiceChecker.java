/*
 * Aligns connection tracking with the push service's state, then acts when no clients remain
 * registered. When n() returns true, a tracking session starts unless one is already active;
 * otherwise tracking ends.
 */
package app.push;

import core.ConnectionTracker;
import core.TrackedSession;

import com.xiaomi.push.service.XMPushService;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceChecker {
   public final XMPushService service;

   public ServiceChecker(XMPushService service) {
      this.service = service;
   }

   public final void checkServiceState() {
      int serviceFlag = XMPushService.p;
      XMPushService service = this.service;
      if (service.n()) {
         boolean active;
         // The session and its start time are read together under the ConnectionTracker class
         // lock; a session whose startTime is 0 counts as inactive.
         synchronized(ConnectionTracker.class) {
            TrackedSession session = ConnectionTracker.session;
            active = session != null && session.startTime != 0L;
         }

         if (!active) {
            ConnectionTracker.begin(true);
         }
      } else {
         ConnectionTracker.end();
      }

      ClientRegistry registry = ClientRegistry.getInstance();
      int clientCount;
      synchronized(registry) {
         clientCount = ((ConcurrentHashMap)registry.clients).size();
      }

      // A registry with zero clients sends i a CommentPanel built with code 12.
      if (clientCount <= 0) {
         service.i(new CommentPanel(service, 12));
      }

   }
}
