#!/usr/bin/env python3
"""Writes R.java for each unpacked AAR that has resources, holding only the symbols of that AAR's
R.txt with the values the app's link gave them (as the Android build does for libraries).
Usage: lib-r.py AARS_DIR APP_R_TXT OUT_DIR"""
import os, re, sys

aars, app_r, out = sys.argv[1:4]
values = {}
for line in open(app_r):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    values[(typ, name)] = (kind, value)

for name in sorted(os.listdir(aars)):
    r_txt = os.path.join(aars, name, 'R.txt')
    manifest = os.path.join(aars, name, 'AndroidManifest.xml')
    if not os.path.isfile(r_txt) or os.path.getsize(r_txt) == 0 or not os.path.isfile(manifest):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    by_type = {}
    for line in open(r_txt):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in values:
            by_type.setdefault(parts[1], {})[parts[2]] = values[(parts[1], parts[2])]
    lines = ['package %s;' % package, '', 'public final class R {']
    for typ in sorted(by_type):
        lines.append('    public static final class %s {' % typ)
        for sym, (kind, value) in sorted(by_type[typ].items()):
            if kind == 'int[]':
                lines.append('        public static final int[] %s = %s;' % (sym, value))
            else:
                lines.append('        public static final int %s = %s;' % (sym, value))
        lines.append('    }')
    lines.append('}')
    target = os.path.join(out, *package.split('.'))
    os.makedirs(target, exist_ok=True)
    with open(os.path.join(target, 'R.java'), 'w') as f:
        f.write('\n'.join(lines) + '\n')
