#!/bin/bash
# Usage: build-res.sh <basedir> <target-dir>
# Unpacks the AARs that <target>/aars.txt lists and packages every resource with Debian's aapt.
set -euo pipefail
BASE=$1; T=$2
AAR=$T/aar; CLS=$T/classes; GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$AAR" "$GEN"; mkdir -p "$AAR" "$CLS" "$GEN"
# 1) AAR classes.jar + libs/*.jar -> target/classes (on compile + test classpath)
{ tr ':' '\n' < "$T/aars.txt"; echo; } | while read -r f; do
  if [ -n "$f" ]; then unzip -qo "$f" -d "$AAR/$(basename "$(dirname "$(dirname "$(dirname "$f")")")")-$(basename "$f" .aar)"; fi
done
for j in "$AAR"/*/classes.jar "$AAR"/*/libs/*.jar; do
  if [ -f "$j" ]; then unzip -qo "$j" -d "$CLS" -x 'META-INF/*'; fi
done
# 2) aapt: app res first (highest priority), then every AAR res dir
RES=(-S "$BASE/src/main/res"); PKGS=(com.telsaria.china)
for d in "$AAR"/*/; do
  [ -d "$d/res" ] || continue
  if find "$d/res" -name '*\$*' | grep -q .; then
    find "$d/res" -name '*\$*' | while read -r f; do b=$(basename "$f"); mv "$f" "$(dirname "$f")/$(echo "${b%%.*}" | tr '$' 'z')_inl.${b#*.}"; done
    grep -rl '/\$' "$d/res" | xargs -r sed -i 's#/\$\([a-z0-9_]*\)#/z\1_inl#g'
  fi
  find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' -e 's#</id>##g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  find "$d/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
  RES+=(-S "$d/res")
  PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${RES[@]}" \
  "${ASSETS[@]}" --extra-packages "$EXTRA" -J "$GEN" -F "$T/resources.ap_"
