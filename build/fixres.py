"""Rewrites an unpacked AAR's resources for Debian's aapt (aapt1): <id> tags become <item type="id">,
an attribute named twice in one declare-styleable is kept once, a framework attribute is not given a
format again, every @+id of the layouts is declared up front (aapt1 links them in file order), and the
support-library names discreteslider still uses get their androidx names, in its layout and in its
classes.jar (a same-length byte swap in the class files: no jetifier is served)."""
import re, sys, pathlib, zipfile

def fix(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)

lib = pathlib.Path(sys.argv[1])
ids = set()
for path in lib.glob('res/*/*.xml'):
    ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', path.read_text(encoding='utf-8')))
if ids:
    (lib / 'res/values/aapt1_ids.xml').write_text('<resources>\n' + ''.join(
        '<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n', encoding='utf-8')
for path in lib.glob('res/values*/*.xml'):
    text = path.read_text(encoding='utf-8')
    fixed = fix(text)
    if fixed != text:
        path.write_text(fixed, encoding='utf-8')
for path in lib.glob('res/layout*/*.xml'):
    text = path.read_text(encoding='utf-8')
    fixed = text.replace('android.support.design.widget.CoordinatorLayout', 'androidx.coordinatorlayout.widget.CoordinatorLayout')
    if fixed != text:
        path.write_text(fixed, encoding='utf-8')
old, new = b'android/support/v7/widget/AppCompatSeekBar', b'androidx/appcompat/widget/AppCompatSeekBar'
jar = lib / 'classes.jar'
if jar.exists():
    with zipfile.ZipFile(jar) as z:
        entries = [(i, z.read(i)) for i in z.infolist()]
    if any(old in data for _, data in entries):
        with zipfile.ZipFile(jar, 'w', zipfile.ZIP_DEFLATED) as z:
            for info, data in entries:
                z.writestr(info, data.replace(old, new))
