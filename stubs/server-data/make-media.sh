#!/bin/sh
# Rebuilds the media the API server stand-in serves (files/) with Debian's ffmpeg:
# the template zip (template/python.json + pictures + background video), its preview
# video and thumbnails, two audio tracks and two small icons.
set -e
cd "$(dirname "$0")"
T=$(mktemp -d); D=$T/birthday_template; mkdir -p $D files/audio
F="ffmpeg -v error -y"
$F -f lavfi -i "color=c=0xf06292:s=300x300,drawbox=x=60:y=60:w=180:h=180:color=0xfff59d:t=fill" -frames:v 1 $D/img_0.jpg
$F -f lavfi -i "color=c=0x4db6ac:s=300x300,drawbox=x=40:y=100:w=220:h=100:color=0xffffff:t=fill" -frames:v 1 $D/img_1.jpg
$F -f lavfi -i "gradients=s=480x320:d=5:r=25:speed=0.03:c0=0x303f9f:c1=0x7b1fa2" \
   -f lavfi -i "sine=f=330:d=5" -c:v libx264 -crf 32 -pix_fmt yuv420p -c:a aac -b:a 24k -ac 1 \
   -movflags +faststart $D/background_video.mp4
cp template/python.json $D/
(cd $T && rm -f birthday_template.zip && zip -q -X birthday_template.zip birthday_template/ \
   birthday_template/python.json birthday_template/img_0.jpg birthday_template/img_1.jpg \
   birthday_template/background_video.mp4)
cp $T/birthday_template.zip files/
# The preview is the template rendered with its own pictures, assembled in the order
# VideoCreatingActivity.buildFfmpegCommand uses (inputs, watermark, then the arrays).
$F -f lavfi -i "color=c=white@0.6:s=160x48,format=rgba" -frames:v 1 $T/wm.png
python3 - $D $T/wm.png $T/preview.mp4 <<'PY' > $T/args
import json, sys, os
d, wm, out = sys.argv[1:4]
c = json.load(open(os.path.join(d, "python.json")))
t = lambda s: (s.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge")
               .replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade"))
a = [t(x) for x in c["e"]]
for i in c["images"] + c["static_inputs"]:
    a += [t(x) for x in i["prefix"]] + [os.path.join(d, i["name"])] + [t(x) for x in i["postfix"]]
a += ["-i", wm] + [t(x) for k in "mrngcds" for x in c[k]]
print("\n".join(a + ["-c:a", "aac", "-preset:v", "ultrafast", "-v", "error", out]))
PY
tr '\n' '\0' < $T/args | xargs -0 ffmpeg
$F -i $T/preview.mp4 -c:v libx264 -crf 34 -c:a aac -b:a 24k -movflags +faststart files/birthday_preview.mp4
for p in "1 0 birthday" "3.5 0 balloons" "1 120 party" "3.5 240 wishes"; do set -- $p
  $F -ss $1 -i $T/preview.mp4 -vf "hue=h=$2,scale=240:-2" -frames:v 1 -q:v 8 files/thumb_$3.jpg; done
$F -f lavfi -i "color=c=0x1565c0:s=48x12[a];color=c=white:s=48x12[b];color=c=0x1565c0:s=48x12[c];[a][b][c]vstack=3" -frames:v 1 files/flag.png
$F -f lavfi -i "color=c=0xffb300:s=64x64,drawbox=x=16:y=16:w=32:h=32:color=white:t=fill" -frames:v 1 files/ad_icon.png
$F -f lavfi -i "aevalsrc=0.4*sin(2*PI*t*(392+98*mod(floor(3*t)\,4))):d=25:s=16000" -b:a 16k -ac 1 files/audio/happy_tune.mp3
$F -f lavfi -i "aevalsrc=0.3*sin(2*PI*t*(262+66*mod(floor(t)\,3))):d=25:s=16000" -b:a 16k -ac 1 files/audio/calm_tune.mp3
rm -rf $T
