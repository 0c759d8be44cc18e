#!/bin/sh -e
# Builds the app and runs its tests under Robolectric; arguments go to `mvn test`.
npm ci
mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=target/aar
C=node_modules/@capacitor/android/capacitor/src/main
cd target && rm -rf gen && mkdir -p classes gen
S= P=com.getcapacitor.android
for a in aar/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d classes
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  [ -d $d/res ] || continue
  S="$S -S $d/res"
done
rm -rf aar/*/res/*-v3[1-9]*; sed -i '/lStar/d; s/<id /<item type="id" /' aar/*/res/values/*.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res -S ../$C/res $S --extra-packages $P -A ../src/main/assets -A ../$C/assets -J gen -F app.apk
rm gen/com/garvovia/gallery/R.java
cd .. && mvn test "$@"
