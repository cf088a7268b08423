#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Copies src/main/java, less the paths in build/excluded-sources.txt, to target/included-sources.
2. Unzips the AndroidX/Material AARs that dependency:copy-dependencies put in target/aar-files and
   extracts their classes.jar (and libs/*.jar) into target/classes.
3. Mends the AAR resources (first written for aapt 1: platform 29), then compiles them and the app's with
   Debian's aapt2 and links R.java for the app and every library package, and the resource apk that
   Robolectric loads. aapt2 honours public.xml pins of every type (anim at 0x7f01, attr at 0x7f04).
4. Writes Robolectric's test_config.properties (manifest, resource apk, assets, package).
Usage: prepare.py <basedir> <targetdir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, target = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
src = os.path.join(base, 'src/main/java')
classes = os.path.join(target, 'classes')
os.makedirs(classes, exist_ok=True)


def excluded():
    path = os.path.join(base, 'build/excluded-sources.txt')
    out = set()
    if os.path.exists(path):
        for line in open(path, encoding='utf-8'):
            line = line.strip()
            if line and not line.startswith('#'):
                out.add(line)
    return out


def copy_sources():
    dest = os.path.join(target, 'included-sources')
    shutil.rmtree(dest, ignore_errors=True)
    skip = excluded()
    for root, _, files in os.walk(src):
        for f in files:
            full = os.path.join(root, f)
            rel = os.path.relpath(full, src)
            if rel in skip or not f.endswith(('.java', '.kt')):
                continue
            out = os.path.join(dest, rel)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copy2(full, out)


def unpack_aars():
    aars = sorted(glob.glob(os.path.join(target, 'aar-files', '*.aar')))
    stamp = os.path.join(target, 'aar', '.stamp')
    # '\nkotlin_module' marks unpacks that also carry the AARs' .kotlin_module files
    names = '\n'.join(os.path.basename(a) for a in aars) + '\nkotlin_module'
    if os.path.exists(stamp) and open(stamp).read() == names and os.path.exists(os.path.join(classes, 'androidx')):
        return
    shutil.rmtree(os.path.join(target, 'aar'), ignore_errors=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        d = os.path.join(target, 'aar', name)
        os.makedirs(d)
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        jars = [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar'))
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        # Kotlin libraries' top-level functions (core-ktx's buildSpannedString...) resolve through their .kotlin_module
                        if (n.endswith('.class') and not n.startswith('META-INF/')) or n.endswith('.kotlin_module'):
                            z.extract(n, classes)
        fix_resources(os.path.join(d, 'res'))
    open(stamp, 'w').write(names)


def exoplayer_fork_fields():
    """The pool fields that the company's ExoPlayer fork declares on served classes (see build/AddFields.java)."""
    x = 'com/google/android/exoplayer2/'
    asm = glob.glob(os.path.join(target, 'tools', 'asm*.jar'))
    subprocess.run(['java', '-cp', os.pathsep.join(asm), os.path.join(base, 'build/AddFields.java'), classes,
                    'L%sutil/ByteArrayPool;' % x] + [x + c for c in (
                        'extractor/DefaultExtractorInput.SCRATCH_SPACE_POOL', 'extractor/DefaultExtractorInput.PEEK_BUFFER_POOL',
                        'upstream/DefaultAllocator.POOL', 'extractor/DummyTrackOutput.POOL', 'extractor/ts/TsExtractor.POOL')],
                   check=True)


# ---- AAR resources, mended for aapt 1 -------------------------------------------------------
QUAL_V = re.compile(r'-v(\d+)(?:$|-)')


def fix_resources(res):
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = QUAL_V.search(d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        s = open(f, encoding='utf-8').read()
        o = s
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
            s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
            s = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', s)

            def styleable(m):
                seen, out = set(), []
                for line in m.group(0).split('\n'):
                    a = re.search(r'<attr (?:format="[^"]*" )?name="(android:[^"]+)"(?: format="[^"]*")?\s*/>', line)
                    if a:
                        if a.group(1) in seen:
                            continue
                        seen.add(a.group(1))
                        line = line[:a.start()] + '<attr name="%s"/>' % a.group(1) + line[a.end():]
                    out.append(line)
                return '\n'.join(out)
            s = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, s, flags=re.S)
        else:
            s = s.replace('"@id/', '"@+id/')
        for _ in range(5):
            s2 = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        if s != o:
            open(f, 'w', encoding='utf-8').write(s)


def aapt():
    manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
    rdir = os.path.join(target, 'generated-sources/r')
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    packages, resdirs = [], [os.path.join(base, 'src/main/res')]
    for d in sorted(glob.glob(os.path.join(target, 'aar', '*'))):
        m = os.path.join(d, 'AndroidManifest.xml')
        if os.path.exists(m):
            p = re.search(r'package="([^"]+)"', open(m, encoding='utf-8').read())
            if p:
                packages.append(p.group(1))
        if os.path.isdir(os.path.join(d, 'res')):
            resdirs.append(os.path.join(d, 'res'))
    extra = os.path.join(base, 'build/r-packages.txt')
    if os.path.exists(extra):
        packages += [l.strip() for l in open(extra) if l.strip() and not l.startswith('#')]
    flat = os.path.join(target, 'aapt2-flat')
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    cmd = ['aapt2', 'link', '--auto-add-overlay', '--manifest', manifest, '--java', rdir, '--no-version-vectors',
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '--extra-packages', ':'.join(sorted(set(packages))), '-o', os.path.join(target, 'resources.ap_')]
    for i, r in enumerate(resdirs[1:] + resdirs[:1]):
        z = os.path.join(flat, '%03d.zip' % i)
        subprocess.run(['aapt2', 'compile', '--dir', r, '-o', z], check=True)
        cmd += ['-R', z]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)
    for r in glob.glob(os.path.join(rdir, '**', 'R.java'), recursive=True):
        s = open(r, encoding='utf-8').read()
        m = re.search(r'public static final int ColorStateListItem_lStar\s*=\s*(\d+);', s)
        if m and 'ColorStateListItem_android_lStar' not in s:
            s = s.replace(m.group(0), m.group(0) + '\n        public static final int ColorStateListItem_android_lStar=%s;' % m.group(1))
            open(r, 'w', encoding='utf-8').write(s)


def test_config():
    d = os.path.join(target, 'test-classes/com/android/tools')
    os.makedirs(d, exist_ok=True)
    assets = os.path.join(base, 'src/main/assets')
    if not os.path.isdir(assets):
        assets = os.path.join(target, 'assets')
        os.makedirs(assets, exist_ok=True)
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(base, 'src/main/AndroidManifest.xml')).read()).group(1)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=%s\n' % pkg)


copy_sources()
unpack_aars()
exoplayer_fork_fields()
aapt()
test_config()
