#!/usr/bin/env python3
"""Mirrors the source roots into one folder of symbolic links, leaving out the files that match the
pom's exclude list, so that kotlinc and javac both compile exactly the files that are in the build.
Usage: src-tree.py OUT_DIR EXCLUDES INCLUDES ROOT [ROOT ...]
EXCLUDES: globs relative to the project root, separated by white space; * also matches across folders.
INCLUDES: globs of excluded files to take in all the same (for trying files before the list shrinks)."""
import fnmatch, os, shutil, sys

out, excludes, includes, roots = sys.argv[1], sys.argv[2].split(), sys.argv[3].split(), sys.argv[4:]
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))

shutil.rmtree(out, ignore_errors=True)
for root in roots:
    root = os.path.abspath(root)
    for folder, _, files in os.walk(root):
        for name in files:
            if not name.endswith(('.java', '.kt')):
                continue
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, top)
            if any(fnmatch.fnmatchcase(rel, g) for g in excludes) and not any(fnmatch.fnmatchcase(rel, g) for g in includes):
                continue
            link = os.path.join(out, os.path.relpath(path, root))
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(path, link)
