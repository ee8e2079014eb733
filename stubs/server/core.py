"""Stand-in for the app's backend (a server that can't be had here): the core.

Routing by path whatever the host, the token check, JSON answers in the form app/campus/ApiCallback reads,
file uploads and the files served back, the WebSocket at /ws/, the shared store and the data file.
Each backend area adds its endpoints in a module of its own beside this file (see server.py).

A handler:  @route("/lanvivik/pullbottom2")  def pull(req): return {"list": [...]}
  req.params  the request's fields (query string, JSON body, form or multipart fields, merged)
  req.files   multipart file parts: name -> (filename, bytes)
  req.user    the signed-in user (a dict from users()) for routes with auth=True (the default); a call
              without a token that this stand-in issued is answered with a session-expired code first
  req.base    this stand-in's origin (http://127.0.0.1:PORT), for the links in answers
A dict answer gets "code": 1 unless it says otherwise; fail(code, msg) answers a business error.
"""
import base64
import email.parser
import email.policy
import hashlib
import json
import os
import struct
import threading
import time
import urllib.parse
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
LOCK = threading.RLock()
ROUTES = {}
WS_HANDLERS = {}
COMMANDS = {}
TABLES = {}
FILES = {}
DATA = {}
SESSION_EXPIRED = 1001
_counter = [1000]
BASE = ["http://127.0.0.1:8765"]


def load_data(path=os.path.join(HERE, "data.json")):
    with open(path, encoding="utf-8") as f:
        DATA.update(json.load(f))


def route(*paths, auth=True):
    def register(handler):
        for path in paths:
            ROUTES[path.rstrip("/")] = (handler, auth)
        return handler
    return register


def ws_handler(*types):
    """Registers handler(conn, message) for the socket messages of these types."""
    def register(handler):
        for t in types:
            WS_HANDLERS[t] = handler
        return handler
    return register


def command(name):
    """Registers handler(args) for a line typed on the stand-in's console: "name args..."."""
    def register(handler):
        COMMANDS[name] = handler
        return handler
    return register


def fail(code, msg):
    return {"code": code, "msg": msg}


def table(name):
    """A named in-memory table (a dict) that a module owns; other modules read it through here."""
    return TABLES.setdefault(name, {})


def next_id():
    with LOCK:
        _counter[0] += 1
        return _counter[0]


def now():
    return int(time.time())


def now_str(t=None):
    return time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(now() if t is None else t))


def users():
    return table("users")


def user(uid):
    return users().get(str(uid))


def create_user(**fields):
    uid = str(next_id())
    u = {"user_id": uid, "name": "用户" + uid, "avatar": "", "created": now()}
    u.update(fields)
    users()[uid] = u
    return u


def issue_token(u):
    token = base64.urlsafe_b64encode(os.urandom(18)).decode()
    table("sessions")[token] = u["user_id"]
    return token


def user_for(token, user_id=None):
    uid = table("sessions").get(token or "")
    if uid is None or (user_id not in (None, "") and str(user_id) != uid):
        return None
    return user(uid)


def add_reply(to_user, from_user, kind, **refs):
    """Keeps a reply that from_user wrote to to_user's message or post, for to_user's reply mailbox (which the messages
    module answers). kind names what was replied to ("topic", "dongtai", "huati", "course"); refs are its ids and text."""
    if str(to_user) == str(from_user):
        return None
    rid = str(next_id())
    table("mailbox_replies")[rid] = dict(refs, id=rid, to_user=str(to_user), from_user=str(from_user), kind=kind,
                                         time=now(), read=False)
    return rid


def save_file(data, key=None, ext="jpg"):
    """Keeps an uploaded file and gives its URL on this stand-in."""
    key = (key or "files/%d.%s" % (next_id(), ext)).lstrip("/")
    FILES[key] = data
    return file_url(key)


def file_url(key):
    return BASE[0] + "/" + key.lstrip("/")


def png(rgb, size=8):
    """A tiny solid-colour PNG made here (covers and backgrounds that data.json names by colour, placeholders)."""
    row = b"\x00" + bytes(rgb) * size
    chunk = lambda kind, data: (struct.pack(">I", len(data)) + kind + data
                                + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * size)) + chunk(b"IEND", b""))


# The app's own static images that it asks the backend for (the default avatars, the under-review placeholder):
# one plain grey image answers each.
PLACEHOLDER_PATHS = ("/upload/user/portrait/default-v2/", "/static/images/")


class Request:
    def __init__(self, path, method, headers, params, files):
        self.path, self.method, self.headers, self.params, self.files = path, method, headers, params, files
        self.base = BASE[0]
        self.user = None

    def get(self, name, default=None):
        value = self.params.get(name, default)
        return default if value is None else value

    def int(self, name, default=0):
        try:
            return int(float(self.params.get(name)))
        except (TypeError, ValueError):
            return default


def _parse_body(ctype, body, params, files):
    if not body:
        return
    if "json" in ctype or body[:1] in (b"{", b"["):
        try:
            value = json.loads(body.decode("utf-8"))
            if isinstance(value, dict):
                params.update(value)
            return
        except ValueError:
            pass
    if ctype.startswith("multipart/"):
        msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
            b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body)
        for part in msg.iter_parts():
            name = part.get_param("name", header="content-disposition")
            filename = part.get_filename()
            payload = part.get_payload(decode=True) or b""
            if filename is not None:
                files[name] = (filename, payload)
            else:
                params[name] = payload.decode("utf-8", "replace")
        return
    for k, v in urllib.parse.parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True).items():
        params[k] = v[0]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        pass

    def _answer(self, status, body, ctype="application/json; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def _json(self, status, value):
        self._answer(status, json.dumps(value, ensure_ascii=False).encode("utf-8"))

    def do_GET(self):
        self._handle()

    do_POST = do_PUT = do_HEAD = do_GET

    def _handle(self):
        url = urllib.parse.urlsplit(self.path)
        path = urllib.parse.unquote(url.path) or "/"
        if path.rstrip("/") == "/ws" and self.headers.get("Upgrade", "").lower() == "websocket":
            return Socket(self).run()
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        params = {k: v[0] for k, v in urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}
        files = {}
        _parse_body(self.headers.get("Content-Type", ""), body, params, files)
        entry = ROUTES.get(path.rstrip("/"))
        if entry is None:
            key = params.get("key")
            if self.command == "POST" and files and key:  # an object-store form upload (the OSS uploaders)
                FILES[str(key).lstrip("/")] = next(iter(files.values()))[1]
                return self._json(200, {"code": 1, "key": key, "url": file_url(str(key))})
            data = FILES.get(path.lstrip("/"))
            if data is not None:
                return self._answer(200, data, _content_type(path))
            if path.startswith(PLACEHOLDER_PATHS):
                return self._answer(200, png((200, 200, 200)), "image/png")
            print("not served: %s %s %s" % (self.command, path, json.dumps(params, ensure_ascii=False)[:300]), flush=True)
            return self._json(404, fail(404, "not served by the stand-in: " + path))
        handler, auth = entry
        req = Request(path, self.command, self.headers, params, files)
        token = params.get("token") or self.headers.get("token") or self.headers.get("Authorization", "").replace("Bearer ", "")
        with LOCK:
            req.user = user_for(token, params.get("user_id"))
            if auth and req.user is None:
                return self._json(200, fail(SESSION_EXPIRED, "登录已过期，请重新登录"))
            try:
                answer = handler(req)
            except Exception as e:  # the app sees a business error; the console sees why
                import traceback
                traceback.print_exc()
                answer = fail(500, "stand-in error: %s" % e)
        if isinstance(answer, (bytes, bytearray)):
            page = answer[:1] == b"<"  # a page (agreement, privacy) rather than a file
            return self._answer(200, bytes(answer), "text/html; charset=utf-8" if page else _content_type(path))
        answer = dict(answer or {})
        answer.setdefault("code", 1)
        self._json(200, answer)


def _content_type(path):
    ext = path.rsplit(".", 1)[-1].lower()
    return {"png": "image/png", "jpg": "image/jpeg", "jpeg": "image/jpeg", "webp": "image/webp", "gif": "image/gif",
            "mp4": "video/mp4", "json": "application/json", "html": "text/html; charset=utf-8"}.get(ext, "application/octet-stream")


# ---- WebSocket (/ws/): the handshake and the framing, text frames carrying JSON ----
SOCKETS = []


class Socket:
    def __init__(self, http):
        self.http, self.sock = http, http.connection
        self.user_id = None
        self.state = {}
        self.send_lock = threading.Lock()

    def run(self):
        key = self.http.headers.get("Sec-WebSocket-Key", "")
        accept = base64.b64encode(hashlib.sha1((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").encode()).digest()).decode()
        self.http.send_response(101, "Switching Protocols")
        self.http.send_header("Upgrade", "websocket")
        self.http.send_header("Connection", "Upgrade")
        self.http.send_header("Sec-WebSocket-Accept", accept)
        self.http.end_headers()
        self.http.wfile.flush()
        SOCKETS.append(self)
        try:
            self._read_loop()
        except (OSError, ConnectionError, struct.error):
            pass
        finally:
            if self in SOCKETS:
                SOCKETS.remove(self)
            if "close" in WS_HANDLERS:
                with LOCK:
                    WS_HANDLERS["close"](self, {"type": "close"})
            self.http.close_connection = True

    def _recv(self, n):
        data = b""
        while len(data) < n:
            chunk = self.sock.recv(n - len(data))
            if not chunk:
                raise ConnectionError("closed")
            data += chunk
        return data

    def _read_loop(self):
        message = b""
        while True:
            b1, b2 = self._recv(2)
            opcode, length = b1 & 0x0F, b2 & 0x7F
            if length == 126:
                length = struct.unpack(">H", self._recv(2))[0]
            elif length == 127:
                length = struct.unpack(">Q", self._recv(8))[0]
            mask = self._recv(4) if b2 & 0x80 else b"\0\0\0\0"
            payload = bytes(c ^ mask[i % 4] for i, c in enumerate(self._recv(length)))
            if opcode == 8:
                self._frame(8, payload[:2])
                return
            if opcode == 9:
                self._frame(10, payload)
                continue
            if opcode in (0, 1, 2):
                message += payload
                if b1 & 0x80:
                    self._dispatch(message.decode("utf-8", "replace"))
                    message = b""

    def _dispatch(self, text):
        try:
            msg = json.loads(text)
        except ValueError:
            return
        kind = msg.get("type")
        with LOCK:
            if kind == "bind" and msg.get("user_id"):
                self.user_id = str(msg.get("user_id"))
            elif kind == "ping":
                self.send({"type": "pong", "ts": now()})
            handler = WS_HANDLERS.get(kind)
            if handler is not None:
                try:
                    handler(self, msg)
                except Exception:
                    import traceback
                    traceback.print_exc()
            elif kind not in ("bind", "ping"):
                print("socket: %s from %s" % (text[:200], self.user_id), flush=True)

    def _frame(self, opcode, payload):
        n = len(payload)
        head = bytes([0x80 | opcode]) + (bytes([n]) if n < 126 else
                                          bytes([126]) + struct.pack(">H", n) if n < 65536 else
                                          bytes([127]) + struct.pack(">Q", n))
        with self.send_lock:
            try:
                self.sock.sendall(head + payload)
            except OSError:
                pass

    def send(self, value):
        self._frame(1, json.dumps(value, ensure_ascii=False).encode("utf-8"))


def ws_push(user_id, value):
    """Sends value to every socket bound to that user."""
    for s in list(SOCKETS):
        if s.user_id == str(user_id):
            s.send(value)


def ws_broadcast(value, where=lambda s: True, skip=None):
    for s in list(SOCKETS):
        if s is not skip and s.user_id and where(s):
            s.send(value)


def serve(host, port):
    BASE[0] = "http://%s:%d" % (host, port)
    server = ThreadingHTTPServer((host, port), Handler)
    server.daemon_threads = True
    threading.Thread(target=_console, daemon=True).start()
    print("stand-in backend on %s (%d routes)" % (BASE[0], len(ROUTES)), flush=True)
    server.serve_forever()


def _console():
    try:
        for line in iter(input, None):
            name, _, args = line.strip().partition(" ")
            if name in COMMANDS:
                with LOCK:
                    print(COMMANDS[name](args.split()), flush=True)
            else:
                print("commands: " + ", ".join(sorted(COMMANDS)), flush=True)
    except (EOFError, OSError):
        pass
