#!/usr/bin/env python3
"""Writes the view-binding classes that the Android Gradle plugin's viewBinding feature generates
from the layouts: for each <p>.databinding.<Name>Binding that the code names and that neither
src/main/java nor stubs holds, a class <p>.databinding.<Name>Binding from res/layout/<name>.xml
(and the bindings of the layouts that it <include>s with an id), as AGP writes it: a public final
field per view with an android:id (camelCase of the id, typed by the view's tag; View when the
tag's class is not in the build yet), getRoot(), inflate(LayoutInflater[, ViewGroup, boolean]),
bind(View), which throws NullPointerException("Missing required view with ID: ..."). The
constructor (rootView, the root's id field, the others by name) is public: ExploreNearbyBindingInflater
builds one by hand.
For each <p>.databinding.<Name>BindingImpl that the code names (a binder mapper) and nobody holds, it
writes the data binding the data-binding compiler makes from a layout without <data> variables: the
abstract <Name>Binding (a ViewDataBinding with the same view fields) and <Name>BindingImpl, built by
the mapper from (DataBindingComponent, View), with nothing to bind.
A data-binding layout (<layout> holding <data> and the view root) always gets that data binding, and
<app package>.DataBinderMapperImpl builds those that no mapper of the tree names. For each <variable
name type> the base holds the field mName and setName (abstract) / getName, as the data-binding
compiler writes them, the type named as given or through an <import>, Object while its class is not
in the build yet. Impl's setName stores the value and rebinds; executeBindings applies the plain
expressions android:onClick="@{name}" (the view's click listener) of the views with an id. Other
expressions are not applied, and the app has no BR: setVariable(id, value) sets nothing, and setName
notifies no property.
aapt inflates no <layout>: `viewbinding-gen.py --strip <res dir>` rewrites, in a copy of res given to
aapt, each data-binding layout as the data-binding compiler hands it on: the view root alone, tagged
"layout/<name>_0", without the expressions.
Usage: viewbinding-gen.py <basedir> <app package> <out dir> | --strip <res dir>"""
import os, re, sys
import xml.etree.ElementTree as ET
A, T = '{http://schemas.android.com/apk/res/android}', '{http://schemas.android.com/tools}'
PREFIX = {'View': 'android.view.', 'ViewStub': 'android.view.', 'SurfaceView': 'android.view.',
          'TextureView': 'android.view.', 'WebView': 'android.webkit.'}
EXPR = re.compile(r'^@=?\{(.*)\}$', re.S)
ON = {'onClick': 'setOnClickListener'}  # the expressions applied: android:<attr>="@{variable}"

def strip(res):
    for d in sorted(os.listdir(res)):
        if not d.startswith('layout'):
            continue
        for f in sorted(os.listdir(f'{res}/{d}')):
            p = f'{res}/{d}/{f}'
            if not f.endswith('.xml') or '<layout' not in open(p, encoding='utf-8').read():
                continue
            for _, (prefix, uri) in ET.iterparse(p, events=('start-ns',)):
                ET.register_namespace(prefix, uri)
            layout = ET.parse(p).getroot()
            if layout.tag != 'layout':
                continue
            view = next(c for c in layout if c.tag != 'data')
            for el in view.iter():
                for k in [k for k, v in el.attrib.items() if EXPR.match(v)]:
                    del el.attrib[k]
            view.attrib.setdefault(A + 'tag', f'layout/{f[:-4]}_0')
            ET.ElementTree(view).write(p, encoding='utf-8', xml_declaration=True)

if sys.argv[1] == '--strip':
    strip(sys.argv[2])
    sys.exit(0)
base, app, out = sys.argv[1:4]
LAYOUTS = f'{base}/src/main/res/layout'

def known(fq):
    if fq.startswith('android.'):
        return True
    rel = fq.replace('.', '/')
    return (os.path.exists(f'{base}/target/classes/{rel}.class')
            or any(os.path.exists(f'{base}/{d}/{rel}.{x}') for d in ('target/build-src', 'stubs') for x in ('kt', 'java')))

def camel(s, first):  # activity_main -> ActivityMain (first) / activityMain
    c = ''.join(p[0].upper() + p[1:] for p in re.split(r'[_\W]+', s) if p)
    return c if first else c[:1].lower() + c[1:]

def source(layout):  # (view root, <data> or None)
    root = ET.parse(f'{LAYOUTS}/{layout}.xml').getroot()
    if root.tag != 'layout':
        return root, None
    return next(c for c in root if c.tag != 'data'), root.find('data')

binding_of = {camel(f[:-4], True) + 'Binding': f[:-4] for f in os.listdir(LAYOUTS) if f.endswith('.xml')}
# In the original build the travel suite and the older tourset part were modules of their own, each
# with its own activity_main, activity_poi_details, activity_poi_list and activity_search. Here one
# res holds both: the tourset inflates R.layout.<name>, and the travel suite's bindings of those four
# are built from its own copies, travelsuite_<name>.
OWN = {'de.renmeno.mobile.travelsuite.databinding.ActivityMainBinding': 'travelsuite_activity_main',
       'de.renmeno.mobile.travelsuite.databinding.ActivityPoiDetailsBinding': 'travelsuite_activity_poi_details',
       'de.renmeno.mobile.travelsuite.databinding.ActivityPoiListBinding': 'travelsuite_activity_poi_list',
       'de.renmeno.mobile.travelsuite.databinding.ActivitySearchBinding': 'travelsuite_activity_search'}

def layout_of(pkg, name):
    return OWN.get(f'{pkg}.{name}', binding_of[name])

data_of = {}  # the data-binding layouts' <data>
for f in sorted(os.listdir(LAYOUTS)):
    if f.endswith('.xml') and '<layout' in open(f'{LAYOUTS}/{f}', encoding='utf-8').read():
        view, data = source(f[:-4])
        if data is not None:
            data_of[f[:-4]] = data

# the bindings the code names, and the classes the tree already holds
wanted, have, impls = set(), set(), set()
impl_ref = re.compile(r'\b((?:[a-z_]\w*\.)*databinding)\.([A-Z]\w*Binding)Impl\b')
ref = re.compile(r'\b((?:[a-z_]\w*\.)*databinding)\.([A-Z]\w*Binding)\b')
decl = re.compile(r'^\s*(?:[\w@]+\s+)*(?:class|interface|object)\s+([A-Z]\w*)', re.M)
for root in (f'{base}/src/main/java', f'{base}/stubs'):
    for dp, _, fs in os.walk(root):
        for f in fs:
            if f.endswith(('.kt', '.java')):
                s = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
                m = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
                pkg = m.group(1) if m else ''
                have.update((pkg, c) for c in decl.findall(s))
                wanted.update(r for r in ref.findall(s) if not r[0].startswith('androidx.') and r[1] in binding_of)
                impls.update(r for r in impl_ref.findall(s) if r[1] in binding_of)

def view_type(el):
    tag = el.get(T + 'viewBindingType') or (el.get('class') if el.tag == 'view' else el.tag)
    if tag in ('fragment', 'merge', 'include', 'view', None):
        return 'android.view.View'
    fq = tag if '.' in tag else PREFIX.get(tag, 'android.widget.') + tag
    return fq if known(fq) else 'android.view.View'

done = set()
def layout_fields(layout, pkg, includes):
    root, _ = source(layout)
    fields = {}  # field -> (type, id, include binding or None, is root)
    for el in root.iter():
        vid = el.get(A + 'id', '')
        if not vid.startswith(('@+id/', '@id/')):
            continue
        vid = vid.split('/', 1)[1]
        inc = None
        if el.tag == 'include' and includes:
            inc = camel(el.get('layout', '').split('/')[-1], True) + 'Binding'
            if inc not in binding_of:
                continue
            generate(pkg, inc)
        fields.setdefault(camel(vid, False), (inc or view_type(el), vid, inc, el is root))
    return root, dict(sorted(fields.items(), key=lambda kv: (not kv[1][3], kv[0])))  # root's own id first

def write(pkg, name, b):
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, f'{name}.java'), 'w').write('\n'.join(b) + '\n')

PRIM = {'boolean', 'byte', 'char', 'short', 'int', 'long', 'float', 'double'}
LANG = {'Object', 'String', 'CharSequence', 'Boolean', 'Byte', 'Character', 'Short', 'Integer', 'Long', 'Float', 'Double'}

def var_type(t, imports):
    head, _, rest = t.partition('<')
    head = imports.get(head, head)
    if head in PRIM or head in LANG:
        return t
    parts = head.split('.')  # the outer class of a nested one is the file to look for
    top = next((k for k, p in enumerate(parts) if p[:1].isupper()), len(parts) - 1)
    return head + ('<' + rest if rest else '') if '.' in head and known('.'.join(parts[:top + 1])) else 'Object'

def variables(layout):  # [(name, type, field, setter, getter)] of the layout's <data>
    data = data_of.get(layout)
    if data is None:
        return []
    imports = {i.get('alias') or i.get('type').rsplit('.', 1)[-1]: i.get('type') for i in data.findall('import')}
    return [(v.get('name'), var_type(v.get('type'), imports), 'm' + camel(v.get('name'), True),
             'set' + camel(v.get('name'), True), 'get' + camel(v.get('name'), True))
            for v in data.findall('variable')]

def generate_data(pkg, name):
    layout = layout_of(pkg, name)
    root, fields = layout_fields(layout, pkg, False)
    vs = variables(layout)
    nul = lambda t: '' if t in PRIM else '@Nullable '
    head = [f'// generated by tools/viewbinding-gen.py from res/layout/{layout}.xml', f'package {pkg};', '',
            'import android.view.View;', 'import androidx.annotation.NonNull;', 'import androidx.annotation.Nullable;',
            'import androidx.databinding.Bindable;',
            'import androidx.databinding.DataBindingComponent;', 'import androidx.databinding.ViewDataBinding;',
            f'import {app}.R;', '']
    if (pkg, name) not in have:
        done.add((pkg, name))
        params = ', '.join(['Object bindingComponent', 'View root', 'int localFieldCount']
                           + [f'{t} {f}' for f, (t, *_) in fields.items()])
        write(pkg, name, head + [f'public abstract class {name} extends ViewDataBinding {{']
              + [f'  @NonNull\n  public final {t} {f};\n' for f, (t, *_) in fields.items()]
              + [f'  @Bindable\n  protected {t} {m};\n' for _, t, m, *_ in vs]
              + [f'  protected {name}({params}) {{', '    super(bindingComponent, root, localFieldCount);']
              + [f'    this.{f} = {f};' for f in fields] + ['  }']
              + [f'\n  public abstract void {st}({nul(t)}{t} {v});\n\n  {nul(t).replace(" ", chr(10) + "  ")}public {t} {gt}() {{\n'
                 f'    return {m};\n  }}' for v, t, m, st, gt in vs] + ['}'])
    # the expressions applied: a view with an id whose android:<attr> is "@{variable}"
    ids = {vid: f for f, (_, vid, *_) in fields.items()}
    var = {v: (k, m) for k, (v, _, m, *_) in enumerate(vs)}
    binds = []
    for el in root.iter():
        vid = el.get(A + 'id', '').split('/', 1)[-1]
        for attr, setter in ON.items():
            e = EXPR.match(el.get(A + attr, ''))
            if vid in ids and e and e.group(1).strip() in var:
                binds.append((var[e.group(1).strip()], f'this.{ids[vid]}.{setter}({var[e.group(1).strip()][1]});'))
    every = 1 << len(vs)
    args = ', '.join(['bindingComponent', 'root', '0']
                     + [f'({t}) root' if r else f'({t}) root.findViewById(R.id.{vid})' for f, (t, vid, _, r) in fields.items()])
    write(pkg, name + 'Impl', head + [
        f'public class {name}Impl extends {name} {{', '  private long mDirtyFlags = -1;', '',
        f'  public {name}Impl(DataBindingComponent bindingComponent, View root) {{', f'    super({args});',
        '    root.setTag(null);', '    setRootTag(root);', '    invalidateAll();', '  }', '',
        f'  @Override\n  public void invalidateAll() {{\n    synchronized (this) {{\n      mDirtyFlags = {every}L;\n    }}\n    requestRebind();\n  }}', '',
        '  @Override\n  public boolean hasPendingBindings() {\n    synchronized (this) {\n      return mDirtyFlags != 0;\n    }\n  }', '',
        '  @Override\n  public boolean setVariable(int variableId, Object variable) {\n    return false;\n  }', '']
        + [f'  @Override\n  public void {st}({nul(t)}{t} {v}) {{\n    this.{m} = {v};\n    synchronized (this) {{\n'
           f'      mDirtyFlags |= {1 << k}L;\n    }}\n    super.requestRebind();\n  }}\n' for k, (v, t, m, st, _) in enumerate(vs)] + [
        '  @Override\n  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n    return false;\n  }', '',
        '  @Override\n  protected void executeBindings() {\n    long dirtyFlags;\n    synchronized (this) {\n'
        '      dirtyFlags = mDirtyFlags;\n      mDirtyFlags = 0;\n    }']
        + [f'    if ((dirtyFlags & {(1 << k) | every}L) != 0) {{\n      {line}\n    }}' for (k, _), line in binds]
        + ['  }', '}'])

def generate(pkg, name):
    if (pkg, name) in done or (pkg, name) in have:
        return
    done.add((pkg, name))
    layout = layout_of(pkg, name)
    root, fields = layout_fields(layout, pkg, True)
    merge = root.tag == 'merge'
    rtype = 'android.view.View' if merge else view_type(root)
    b = [f'// generated by tools/viewbinding-gen.py from res/layout/{layout}.xml', f'package {pkg};', '',
         'import android.view.LayoutInflater;', 'import android.view.View;', 'import android.view.ViewGroup;',
         'import androidx.annotation.NonNull;', 'import androidx.annotation.Nullable;',
         'import androidx.viewbinding.ViewBinding;', 'import androidx.viewbinding.ViewBindings;',
         f'import {app}.R;', '', f'public final class {name} implements ViewBinding {{',
         f'  @NonNull\n  private final {rtype} rootView;', '']
    b += [f'  @NonNull\n  public final {t} {f};\n' for f, (t, *_) in fields.items()]
    params = ', '.join([f'@NonNull {rtype} rootView'] + [f'@NonNull {t} {f}' for f, (t, *_) in fields.items()])
    b += [f'  public {name}({params}) {{', '    this.rootView = rootView;']
    b += [f'    this.{f} = {f};' for f in fields] + ['  }', '',
          f'  @Override\n  @NonNull\n  public {rtype} getRoot() {{\n    return rootView;\n  }}', '']
    if merge:
        b += [f'  @NonNull\n  public static {name} inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {{',
              '    if (parent == null) {\n      throw new NullPointerException("parent");\n    }',
              f'    inflater.inflate(R.layout.{layout}, parent);\n    return bind(parent);\n  }}', '']
    else:
        b += [f'  @NonNull\n  public static {name} inflate(@NonNull LayoutInflater inflater) {{',
              '    return inflate(inflater, null, false);\n  }', '',
              # the code's own binding classes offer inflate(inflater, parent) too, and callers
              # of the generated ones use that form: the row is not attached
              f'  @NonNull\n  public static {name} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {{',
              '    return inflate(inflater, parent, false);\n  }', '',
              f'  @NonNull\n  public static {name} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,\n'
              '      boolean attachToParent) {',
              f'    View root = inflater.inflate(R.layout.{layout}, parent, false);',
              '    if (attachToParent) {\n      parent.addView(root);\n    }\n    return bind(root);\n  }', '']
    b.append(f'  @NonNull\n  public static {name} bind(@NonNull View rootView) {{')
    args = ', '.join([f'({rtype}) rootView'] + list(fields))
    if all(r[3] for r in fields.values()):  # nothing to look up
        b += ['    if (rootView == null) {\n      throw new NullPointerException("rootView");\n    }']
        b += [f'    {t} {f} = ({t}) rootView;' for f, (t, *_) in fields.items()]
        b += [f'    return new {name}({args});', '  }', '}']
    else:
        b += ['    int id;', '    missingId: {']
        for f, (t, vid, inc, is_root) in fields.items():
            b.append(f'      id = R.id.{vid};')
            if is_root:
                b.append(f'      {t} {f} = ({t}) rootView;')
            elif inc:
                b += [f'      View {f}_ = ViewBindings.findChildViewById(rootView, id);',
                      f'      if ({f}_ == null) {{\n        break missingId;\n      }}', f'      {t} {f} = {t}.bind({f}_);']
            else:
                b += [f'      {t} {f} = ViewBindings.findChildViewById(rootView, id);',
                      f'      if ({f} == null) {{\n        break missingId;\n      }}']
        b += [f'      return new {name}({args});', '    }',
              '    String missingId = rootView.getResources().getResourceName(id);',
              '    throw new NullPointerException("Missing required view with ID: ".concat(missingId));', '  }', '}']
    write(pkg, name, b)

data = {(p, n) for p, n in wanted if layout_of(p, n) in data_of}  # a data-binding layout's binding is a data binding
for pkg, name in sorted(impls | data):
    if (pkg, name + 'Impl') not in have:
        generate_data(pkg, name)
for pkg, name in sorted(wanted - impls - data):
    generate(pkg, name)

# the app's own mapper, as the data-binding compiler writes it: the data bindings that no mapper of the
# tree builds (androidx.databinding.DataBinderMapperImpl adds it)
own = sorted((layout_of(p, n), p, n) for p, n in data - impls if (p, n + 'Impl') not in have)
write(app, 'DataBinderMapperImpl', [
    '// generated by tools/viewbinding-gen.py', f'package {app};', '', 'import android.view.View;',
    'import androidx.databinding.DataBinderMapper;', 'import androidx.databinding.DataBindingComponent;',
    'import androidx.databinding.ViewDataBinding;', '',
    'public class DataBinderMapperImpl extends DataBinderMapper {', '  @Override',
    '  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {']
    + [f'    if (layoutId == R.layout.{l}) {{\n      if (!"layout/{l}_0".equals(view.getTag())) {{\n'
       f'        throw new IllegalArgumentException("The tag for {l} is invalid. Received: " + view.getTag());\n      }}\n'
       f'      return new {p}.{n}Impl(component, view);\n    }}' for l, p, n in own]
    + ['    return null;', '  }', '', '  @Override',
       '  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {',
       '    return null;', '  }', '', '  @Override', '  public int getLayoutId(String tag) {']
    + [f'    if ("layout/{l}_0".equals(tag)) {{\n      return R.layout.{l};\n    }}' for l, *_ in own]
    + ['    return 0;', '  }', '', '  @Override', '  public String convertBrIdToString(int localId) {',
       '    return null;', '  }', '}'])
print(f'viewbinding-gen: {len(done)} bindings')
