#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AARs, compiles all resources
# with Debian's aapt 1 into target/resources.ap_, writes com.evlavio.dj.R and one R class per
# library, and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aars $T/aar-res $T/generated-sources/r $T/res-final
mkdir -p $T/aars $T/aar-res $T/generated-sources/r $T/classes $T/test-classes $T/res-final/ids/values

# Library classes go next to the app's (test-only AARs next to the tests').
unpack() { # aar, classes dir
  local n d; n=$(basename "$1" .aar); d=$T/aars/$n
  [ -d "$d" ] && return 0
  unzip -q -o "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/*' >/dev/null 2>&1
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*' >/dev/null 2>&1; done
  return 0
}
for a in $T/aar-files/main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aar-files/test/*.aar; do unpack "$a" $T/test-classes; done

# Library resources, with the aapt 1 quirks mended.
libres=()
for d in $T/aars/*/; do
  n=$(basename "$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  [ -f "$T/aar-files/main/$n.aar" ] || continue
  cp -r "$d/res" "$T/aar-res/$n"
  find "$T/aar-res/$n" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr (format="[^"]*" )?name="(android:[^"]+)"( format="[^"]*")?#<attr name="\2"#g' {} +
  libres+=(-S "$T/aar-res/$n")
done

# The app's res folders as the layout processor left them (binding markup stripped).
for p in com.melrovio.app:src/main/res com.evlavio.dj:src/main/res-dj; do
  pkg=${p%%:*}; src=${p#*:}
  cp -r "$src" "$T/res-final/$pkg"
  cp -r "$T/databinding/stripped/$pkg/." "$T/res-final/$pkg/"
done

# Ids that layouts name with @id/ before (or without) any @+id/: declared at lowest priority.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '"@id/[A-Za-z0-9_]+"' $T/aar-res $T/res-final/com.* | sort -u | sed -E 's#"@id/(.*)"#  <item type="id" name="\1"/>#'
  echo '</resources>'
} > $T/res-final/ids/values/ids.xml

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S $T/res-final/com.melrovio.app -S $T/res-final/com.evlavio.dj "${libres[@]}" -S $T/res-final/ids \
  -J $T/generated-sources/r --custom-package com.evlavio.dj --output-text-symbols $T -F $T/resources.ap_

# One R class per library, from its R.txt with the final ids of target/R.txt.
for d in $T/aars/*/; do
  [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ "$pkg" = com.evlavio.dj ] && continue
  out=$T/generated-sources/r/${pkg//.//}/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); final[k] = v; next }
    { k = $2 " " $3; if (!(k in final)) next
      if (!($2 in seen)) { seen[$2] = 1; order[++n] = $2 }
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " final[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' $T/R.txt "$d/R.txt" > "$out"
done

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.melrovio.app
PROPS
