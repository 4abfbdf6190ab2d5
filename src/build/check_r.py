#!/usr/bin/env python3
"""Fail if a committed R.java field differs from the id in the linked R.txt.
Fields whose resource the project does not define (nothing links them) are only counted."""
import re, sys
committed, final_txt = sys.argv[1], sys.argv[2]
final = {}
for line in open(final_txt):
    p = line.split(' ', 3)
    if len(p) == 4 and p[0] == 'int':
        final[(p[1], p[2])] = int(p[3], 16)
src = open(committed).read()
bad = n = unlinked = 0
for m in re.finditer(r'static final class (\w+)\s*\{(.*?)\n  \}', src, re.S):
    typ = m.group(1)
    for name, val in re.findall(r'int (\w+) = (-?\d+|0x[0-9a-fA-F]+);', m.group(2)):
        n += 1
        got = final.get((typ, name))
        if got is None:
            unlinked += 1
        elif got != (int(val, 0) & 0xffffffff):
            bad += 1
            print(f'R MISMATCH {typ}.{name}: committed {val}, linked {got if got is None else hex(got)}')
print(f'check_r: {n} committed ids, {unlinked} not defined here, {bad} mismatches')
sys.exit(1 if bad else 0)
