#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar: their classes go to
# target/classes (javac and Robolectric read them there) and aapt makes R for the app and for
# each library that has resources.
set -e
cd "$(dirname "$0")/.."
X=target/aar-x
mkdir -p "$X" target/aar-classes target/classes
pkgs=(); resargs=()
for f in target/aar/*.aar; do
  n=$(basename "$f" .aar); d=$X/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    if [ -d "$d/res" ]; then
      # this aapt refuses <id name="x"/> in values
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    if [ -f "$d/classes.jar" ]; then unzip -qqo "$d/classes.jar" -d target/aar-classes; fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qqo "$j" -d target/aar-classes; fi; done
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resargs+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf target/aar-classes/META-INF
cp -r target/aar-classes/. target/classes/
rm -rf target/generated-sources/r; mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -S src/main/res "${resargs[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
