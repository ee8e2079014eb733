"""Stand-in for the app's backend (a server that can't be had here): the program that starts it.

    python3 stubs/server/server.py [--port 8765] [--host 127.0.0.1]

Loads the data file (data.json: what users can't create through the app), then one module a backend area,
each adding its endpoints to the core (core.py), and serves them until it is stopped. Lines typed on its
console run the commands that the modules register (an empty line lists them).
"""
import argparse
import importlib
import os
import sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import core  # noqa: E402

# One module a backend area: sign-in and the app-wide calls, topics, live discussion, messages and profile,
# campus identity and wallet, the older post/huati/course screens.
AREAS = ["signin", "topics", "discussion", "messages", "campus", "posts"]

if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=8765)
    args = parser.parse_args()
    core.load_data()
    for area in AREAS:
        if os.path.exists(os.path.join(core.HERE, area + ".py")):
            importlib.import_module(area)
    core.serve(args.host, args.port)
