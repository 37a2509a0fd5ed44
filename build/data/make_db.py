#!/usr/bin/env python3
"""Builds the app's bundled data from the small text sources beside this script.

Writes src/main/res/raw/db_20160528_has_key (the word database, a plain SQLite file at
user_version 28, the version WordsDbHelper opens without upgrading), src/main/res/raw/lemma
(inflected form -> lemma lines for LemmaDictionary), src/main/res/raw/db_location_school
(provinces, regions and schools, user_version 1 as LocationDbHelper expects) and
src/main/res/values/arrays.xml (the book index arrays, consistent with word_book.ind).

Run from anywhere: python3 build/data/make_db.py
"""
import os
import re
import sqlite3

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.normpath(os.path.join(HERE, '..', '..'))
RAW = os.path.join(ROOT, 'src', 'main', 'res', 'raw')
VALUES = os.path.join(ROOT, 'src', 'main', 'res', 'values')

LEVELS = {'J': 600, 'S': 1500, 'C4': 3000, 'K': 3200, 'C6': 3500, 'A': 5000,
          'IT': 3000, 'BIZ': 3000, 'MED': 3500}
WORD_FILES = [('words_j.txt', 'J'), ('words_s.txt', 'S'), ('words_c4.txt', 'C4'),
              ('words_k.txt', 'K'), ('words_c6.txt', 'C6'), ('words_a.txt', 'A'),
              ('words_pro.txt', None)]

# Book ids of the bundled books: the code's BookConstants.bookCodes, indexed by book index.
# They are all above 10000, so ViewUtils.isUserDefinedId lets getBookId pass a book id through
# unchanged, and below 70000000, where the custom (uploaded) books start.
BOOK_CODES = None


def read_book_codes():
    path = os.path.join(ROOT, 'src', 'main', 'java', 'cn', 'edu', 'garmero', 'wordsnet_d', 'db',
                        'BookConstants.java')
    text = open(path, encoding='utf-8').read()
    body = re.search(r'bookCodes\s*=\s*\{(.*?)\};', text, re.S).group(1)
    return [int(x) for x in re.findall(r'\d+', body)]


# ---------------------------------------------------------------- sources

def read_rows(name):
    rows = []
    pool = None
    for line in open(os.path.join(HERE, name), encoding='utf-8'):
        line = line.rstrip('\n')
        if not line or line.startswith('#'):
            continue
        if line.startswith('@'):
            pool = line[1:].strip()
            continue
        rows.append((pool, line.split('|')))
    return rows


def read_words():
    words = []
    for name, pool in WORD_FILES:
        for section, f in read_rows(name):
            assert len(f) == 9, (name, f)
            syll, us, uk, senses, col_en, col_cn, ex_en, ex_cn, aff = f
            words.append(dict(pool=pool or section, syll=syll, lemma=syll.replace('/', ''),
                              us=us, uk=uk or uk_from_us(us), senses=senses, col_en=col_en,
                              col_cn=col_cn, ex_en=ex_en, ex_cn=ex_cn, aff=aff))
    return words


def read_phrases():
    phrases = []
    for _, f in read_rows('phrases.txt'):
        assert len(f) == 10, f
        lemma, pool, key, meaning, col_en, col_cn, ex1, ex1_cn, ex2, ex2_cn = f
        phrases.append(dict(lemma=lemma, pool=pool, key=key, meaning=meaning, col_en=col_en,
                            col_cn=col_cn, ex1=ex1, ex1_cn=ex1_cn, ex2=ex2, ex2_cn=ex2_cn))
    return phrases


# ---------------------------------------------------------------- phonetics

VOWELS = set('aeiouæɑɒɔəɜɪʊʌ')


def uk_from_us(us):
    """British transcription from the American one: oʊ -> əʊ, ɑː outside ɑːr -> ɒ, and a
    post-vocalic r before a consonant or the end dropped (ər -> ə, ɪr -> ɪə, er -> eə ...).
    Words these rules get wrong carry their own British form in the source."""
    s = re.sub('ɑː(?!r)', 'ɒ', us.replace('oʊ', 'əʊ'))
    out = []
    for i, ch in enumerate(s):
        nxt = s[i + 1] if i + 1 < len(s) else ''
        prev = out[-1] if out else ''
        if ch == 'r' and nxt not in VOWELS and (prev in VOWELS or prev == 'ː'):
            if prev in ('ɪ', 'e', 'ʊ'):
                out.append('ə')
            continue
        out.append(ch)
    return ''.join(out)


# ---------------------------------------------------------------- inflections

IRREGULAR = {
    'be': 'am is are was were been being', 'go': 'goes went gone going',
    'come': 'comes came coming', 'get': 'gets got gotten getting',
    'give': 'gives gave given giving', 'take': 'takes took taken taking',
    'make': 'makes made making', 'put': 'puts putting', 'find': 'finds found finding',
    'keep': 'keeps kept keeping', 'run': 'runs ran running', 'wake': 'wakes woke woken waking',
    'know': 'knows knew known knowing', 'think': 'thinks thought thinking',
    'see': 'sees saw seen seeing', 'say': 'says said saying', 'tell': 'tells told telling',
    'read': 'reads reading', 'write': 'writes wrote written writing',
    'speak': 'speaks spoke spoken speaking', 'eat': 'eats ate eaten eating',
    'drink': 'drinks drank drunk drinking', 'buy': 'buys bought buying',
    'pay': 'pays paid paying', 'bring': 'brings brought bringing',
    'break': 'breaks broke broken breaking', 'lead': 'leads led leading',
    'set': 'sets setting', 'deal': 'deals dealt dealing',
    'learn': 'learns learned learnt learning', 'rid': 'rids ridding',
    'good': 'better best', 'bad': 'worse worst', 'well': '',
    'phenomenon': 'phenomena', 'hypothesis': 'hypotheses', 'crisis': 'crises',
    'diagnosis': 'diagnoses',
    'analyze': 'analyzes analyzed analyzing analyse analyses analysed analysing',
    'realize': 'realizes realized realizing realise realises realised realising',
    'endeavor': 'endeavors endeavored endeavoring endeavour endeavours endeavoured endeavouring',
    'program': 'programs programmed programming programme programmes',
    'candor': 'candour', 'practice': 'practices practiced practicing practise practised practising',
    'emphasize': 'emphasizes emphasized emphasizing emphasise emphasised emphasising',
}
DOUBLE_FINAL = {'admit', 'commit'}
NO_COMPARE = {'last', 'front', 'least', 'other', 'open', 'out', 'back', 'off', 'able'}
UNCOUNTABLE = set('information advice health hardware software education evidence knowledge music '
                  'money weather alacrity acumen candor welfare attention pollution nature'.split())


def parts_of_speech(senses):
    return set(re.findall(r'(?:^|#n)([a-z]+)\.', senses))


def doubles(word, syllables):
    if word in DOUBLE_FINAL:
        return True
    return (syllables == 1 and len(word) >= 3 and word[-1] not in 'aeiouwxy'
            and word[-2] in 'aeiou' and word[-3] not in 'aeiou')


def plural(w):
    if re.search('(s|x|z|ch|sh)$', w):
        return w + 'es'
    if re.search('[^aeiou]y$', w):
        return w[:-1] + 'ies'
    return w + 's'


def verb_forms(w, syllables):
    third = plural(w)
    if re.search('[^aeiou]y$', w):
        past, ing = w[:-1] + 'ied', w + 'ing'
    elif w.endswith('ee'):
        past, ing = w + 'd', w + 'ing'
    elif w.endswith('e'):
        past, ing = w + 'd', w[:-1] + 'ing'
    elif doubles(w, syllables):
        past, ing = w + w[-1] + 'ed', w + w[-1] + 'ing'
    else:
        past, ing = w + 'ed', w + 'ing'
    return [third, past, ing]


def adjective_forms(w, syllables):
    if w in NO_COMPARE:
        return []
    if syllables == 1:
        if w.endswith('e'):
            return [w + 'r', w + 'st']
        if doubles(w, 1):
            return [w + w[-1] + 'er', w + w[-1] + 'est']
        return [w + 'er', w + 'est']
    if syllables == 2 and re.search('[^aeiou]y$', w):
        return [w[:-1] + 'ier', w[:-1] + 'iest']
    return []


def inflections(word):
    w = word['lemma']
    if w in IRREGULAR:
        return IRREGULAR[w].split()
    pos = parts_of_speech(word['senses'])
    syllables = word['syll'].count('/') + 1
    forms = []
    if 'n' in pos and w not in UNCOUNTABLE:
        forms.append(plural(w))
    if 'v' in pos:
        forms += verb_forms(w, syllables)
    if 'adj' in pos:
        forms += adjective_forms(w, syllables)
    seen = []
    for f in forms:
        if f != w and f not in seen:
            seen.append(f)
    return seen


# ---------------------------------------------------------------- schema

SCHEMA = """
CREATE TABLE android_metadata (locale TEXT);
CREATE TABLE words (index_word_id INTEGER PRIMARY KEY, lemma TEXT NOT NULL, lemma_mark TEXT,
  senses_senior TEXT NOT NULL, senses_sch TEXT, phonetic TEXT, phonetic_uk TEXT,
  lemma_type INTEGER DEFAULT 1, level_min INTEGER DEFAULT 0, aff_content TEXT DEFAULT '',
  haveaudio_us INTEGER DEFAULT 0, haveaudio_uk INTEGER DEFAULT 0);
CREATE TABLE words_log (index_word_id INTEGER PRIMARY KEY, time_set INTEGER DEFAULT 0,
  degree_fm INTEGER DEFAULT 0, voice_degree_fm INTEGER DEFAULT 0,
  last_huanbo_time INTEGER DEFAULT 0, sense_degree_fm INTEGER DEFAULT 0,
  last_test_time INTEGER DEFAULT 0, time_forget INTEGER DEFAULT 0, time_lock INTEGER DEFAULT 0,
  next_test_time INTEGER DEFAULT 0, test_count INTEGER DEFAULT 0,
  fm_change_time INTEGER DEFAULT 0);
CREATE TABLE word_sign (index_word_id INTEGER PRIMARY KEY, difficulty INTEGER DEFAULT 0,
  search_sign INTEGER DEFAULT 0, diff_time INTEGER DEFAULT 0, search_time INTEGER DEFAULT 0,
  game INTEGER DEFAULT 0, game_time INTEGER DEFAULT 0);
CREATE TABLE word_book (book_id INTEGER PRIMARY KEY, level INTEGER DEFAULT 0,
  ind INTEGER DEFAULT -1, name TEXT, cls_id INTEGER DEFAULT 0, word_count INTEGER DEFAULT 0,
  isused INTEGER DEFAULT 0, book_type INTEGER DEFAULT 1, book_img TEXT DEFAULT '');
CREATE TABLE words_levels (index_word_id INTEGER NOT NULL, book_id INTEGER NOT NULL,
  ind INTEGER DEFAULT 0);
CREATE TABLE colloc (node_id INTEGER PRIMARY KEY, index_word_id INTEGER NOT NULL,
  node_index INTEGER DEFAULT 0, colloc_en TEXT, colloc_cn TEXT, related_ids TEXT,
  exa_id INTEGER DEFAULT 0);
CREATE TABLE exasentence (exa_id INTEGER PRIMARY KEY, exa_en TEXT, exa_cn TEXT);
CREATE TABLE affix_info (aff_id INTEGER PRIMARY KEY, aff_name TEXT, aff_text TEXT,
  aff_desc TEXT, aff_type INTEGER DEFAULT 2);
CREATE TABLE affix_node (node_id INTEGER PRIMARY KEY, index_word_id INTEGER NOT NULL,
  aff_id INTEGER NOT NULL, ind INTEGER DEFAULT 0, seq_no INTEGER DEFAULT 0);
CREATE TABLE sameshape (index_word_id INTEGER PRIMARY KEY, shapes TEXT);
CREATE TABLE dyword (dyword_id INTEGER PRIMARY KEY, lemma TEXT, explain TEXT, word_ids TEXT,
  keyword_id INTEGER);
CREATE TABLE dyword_log (dyword_id INTEGER PRIMARY KEY, degree_fm INTEGER DEFAULT 0,
  time_set INTEGER DEFAULT 0, last_test_time INTEGER DEFAULT 0);
CREATE TABLE dyword_example (dyword_id INTEGER PRIMARY KEY, example_all TEXT,
  example_one TEXT);
CREATE TABLE dybook_category (category_id INTEGER PRIMARY KEY, category_name TEXT);
CREATE TABLE dybook (dybook_id INTEGER PRIMARY KEY, category_id INTEGER, name TEXT,
  status INTEGER DEFAULT 0, word_count INTEGER DEFAULT 0);
CREATE TABLE dybook_word_rel (dybook_id INTEGER NOT NULL, dyword_id INTEGER NOT NULL);
CREATE TABLE dybook_keyword_rel (dybook_id INTEGER NOT NULL, index_word_id INTEGER NOT NULL);
CREATE TABLE essays (id INTEGER PRIMARY KEY, title TEXT, source TEXT, word_count INTEGER,
  click_count INTEGER DEFAULT 0, class_id INTEGER, update_time INTEGER);
CREATE TABLE essay_log (id INTEGER PRIMARY KEY, enterTimeSec INTEGER DEFAULT 0,
  readTimeSec INTEGER DEFAULT 0, status INTEGER DEFAULT 0);
CREATE TABLE punch_out_log (date INTEGER PRIMARY KEY);
CREATE TABLE product (id INTEGER PRIMARY KEY, product_name TEXT, product_type INTEGER,
  price REAL DEFAULT 0, sale_price REAL DEFAULT 0, zmWealth INTEGER DEFAULT 0);
CREATE TABLE order_log (orderId INTEGER PRIMARY KEY, userId INTEGER, productId INTEGER,
  tradeStatus INTEGER DEFAULT 0, orderAmount REAL DEFAULT 0, orderTime INTEGER DEFAULT 0,
  gmtCreate INTEGER DEFAULT 0, gmtModified INTEGER DEFAULT 0, platform INTEGER DEFAULT 0);
CREATE TABLE wealth (zmd INTEGER DEFAULT 0);
"""

# Affixes named in the words' breakdowns: text, name shown, meaning. Type 2 is the type
# WordDatabase.getAffixByWordId shows.
AFFIXES = [
    ('un', 'un-', '不，非（否定前缀）'), ('re', 're-', '再，又；回，向后'),
    ('dis', 'dis-', '不，相反；去掉'), ('de', 'de-', '向下；除去；分开'),
    ('pre', 'pre-', '预先，在前'), ('pro', 'pro-', '向前，在前'), ('ex', 'ex-', '出，向外'),
    ('in', 'in-', '进入，向内；使'), ('en', 'en-', '使，使成为'), ('con', 'con-', '共同，一起'),
    ('ad', 'ad-', '向，朝'), ('at', 'at-', '向，朝（ad-的变体）'), ('sup', 'sup-', '在下（sub-的变体）'),
    ('per', 'per-', '贯穿，完全'), ('intro', 'intro-', '向内'), ('bene', 'bene-', '好，善'),
    ('e', 'e-', '出，向外（ex-的变体）'),
    ('er', '-er', '表示人或物'), ('ful', '-ful', '充满…的'), ('ion', '-ion', '名词后缀，表示行为或状态'),
    ('ation', '-ation', '名词后缀，表示行为、过程或结果'), ('ment', '-ment', '名词后缀，表示行为或结果'),
    ('ity', '-ity', '名词后缀，表示性质或状态'), ('able', '-able', '可…的，能…的'),
    ('ible', '-ible', '可…的（-able的变体）'), ('ous', '-ous', '形容词后缀，…的'),
    ('ive', '-ive', '形容词后缀，有…性质的'), ('ent', '-ent', '形容词后缀，…的'),
    ('ize', '-ize', '动词后缀，使…化'), ('ify', '-ify', '动词后缀，使…'), ('logy', '-logy', '…学，学科'),
    ('pend', 'pend', '悬挂（词根）'), ('cis', 'cis', '切，割（词根）'), ('gress', 'gress', '走，行进（词根）'),
    ('duc', 'duc', '引导（词根）'), ('duce', 'duce', '引导（词根）'), ('clud', 'clud', '关闭（词根）'),
    ('vent', 'vent', '来（词根）'), ('tect', 'tect', '遮盖（词根）'), ('vid', 'vid', '看（词根）'),
    ('port', 'port', '拿，运（词根）'), ('mit', 'mit', '送，放出（词根）'), ('tract', 'tract', '拉，拖（词根）'),
    ('struct', 'struct', '建造（词根）'), ('tend', 'tend', '伸展（词根）'), ('pose', 'pose', '放置（词根）'),
    ('spect', 'spect', '看（词根）'), ('cred', 'cred', '相信（词根）'), ('ver', 'ver', '真实的（词根）'),
    ('vol', 'vol', '意愿（词根）'), ('loqu', 'loqu', '说（词根）'), ('script', 'script', '写（词根）'),
    ('scribe', 'scribe', '写（词根）'),
]

# Function words are left out of a collocation's related words.
STOP = set('a an the of to in on at for with by from be and or so that as up out off down about '
           'over back after is are'.split())


def build_books():
    """(index, name, book_type, level, category, [(pool, start, count)], unlock price)."""
    books = [
        (0, '四级核心词汇', 1, 3000, 4, [('S', 0, 30), ('C4', 0, 99)], 0),
        (1, '六级核心词汇', 1, 3500, 4, [('C4', 30, 40), ('C6', 0, 99)], 0),
        (2, '考研英语词汇', 1, 3200, 4, [('C4', 0, 99), ('K', 0, 99), ('C6', 0, 15)], 0),
        (3, '高中英语词汇', 1, 1500, 2, [('J', 60, 99), ('S', 0, 99)], 0),
        (5, '英语专业八级词汇', 1, 5000, 4, [('C6', 0, 99), ('A', 0, 99)], 100),
        (6, '高中核心词汇', 1, 1500, 2, [('S', 0, 99)], 0),
        (7, '中考英语词汇', 1, 600, 0, [('J', 0, 999)], 0),
        (8, '雅思核心词汇', 1, 5000, 6, [('C6', 0, 20), ('A', 0, 15), ('C4', 0, 10)], 0),
        (9, '托福核心词汇', 1, 5100, 6, [('C6', 20, 99), ('A', 10, 99), ('K', 0, 10)], 0),
        (10, 'GRE核心词汇', 1, 5300, 6, [('A', 0, 99), ('K', 0, 99)], 150),
        (11, '新概念英语第一册', 1, 600, 7, [('J', 0, 60)], 0),
        (12, '新概念英语第二册', 1, 1500, 7, [('J', 60, 99), ('S', 0, 30)], 0),
        (13, '新概念英语第三册', 1, 3000, 7, [('S', 30, 99), ('C4', 0, 30)], 0),
        (14, '新概念英语第四册', 1, 3500, 7, [('C4', 40, 99), ('C6', 0, 20)], 0),
        (15, '四级高频词汇', 1, 3000, 4, [('C4', 0, 50)], 0),
        (16, '六级高频词汇', 1, 3500, 4, [('C6', 0, 99)], 0),
        (17, '考研高频词汇', 1, 3200, 4, [('K', 0, 99), ('C4', 50, 99)], 0),
        (18, '初中英语词组', 2, 600, 9, [('PJ', 0, 99), ('PS', 0, 4)], 0),
        (19, '高中英语词组', 2, 1500, 9, [('PJ', 0, 99), ('PS', 0, 99)], 0),
        (20, '四级核心词组', 2, 3000, 9, [('PS', 0, 99), ('PC4', 0, 99)], 0),
        (21, '六级核心词组', 2, 3500, 9, [('PC4', 0, 99), ('PC6', 0, 99), ('PS', 0, 7)], 0),
        (22, '考研核心词组', 2, 3200, 9, [('PS', 10, 99), ('PC4', 0, 99), ('PC6', 0, 99)], 0),
        (23, '计算机英语词汇', 1, 3000, 5, [('IT', 0, 99), ('C4', 0, 22)], 0),
        (24, '商务英语词汇', 1, 3000, 5, [('BIZ', 0, 99), ('C4', 22, 22)], 0),
        (25, '医学英语词汇', 1, 3500, 5, [('MED', 0, 99), ('C6', 0, 22)], 80),
        (26, '初中核心词汇', 1, 600, 0, [('J', 40, 999)], 0),
        (112, 'SAT核心词汇', 1, 5000, 6, [('A', 0, 15), ('C6', 10, 20)], 0),
        (113, 'GMAT核心词汇', 1, 5300, 6, [('A', 12, 99), ('BIZ', 0, 99), ('K', 0, 8)], 150),
    ]
    junior = ['人教版', '外研版', '牛津上海版', '牛津深圳版', '牛津译林版', '冀教版', '仁爱版', '北师大版', '鲁教版']
    for e, edition in enumerate(junior):
        for g, grade in enumerate(['七年级上册', '七年级下册']):
            k = e * 2 + g
            books.append((30 + k, edition + grade, 1, 600, 1, [('J', k * 7, -30)], 0))
    senior = ['人教版', '外研版', '牛津版', '牛津上海版', '北师大版', '新世纪版']
    for e, edition in enumerate(senior):
        for g, grade in enumerate(['必修一', '必修二']):
            k = e * 2 + g
            books.append((50 + k, edition + grade, 1, 1500, 3, [('S', k * 6, -30)], 0))
    for k, name in enumerate(['人教版选修六', '外研版选修七', '北师大版选修八']):
        books.append((62 + k, name, 1, 1500, 3, [('S', 50 + k * 9, -30)], 50))
    return books


def pick(pool, start, count):
    """count < 0 takes -count entries wrapping round the pool; else a plain slice."""
    if count < 0:
        return [pool[(start + i) % len(pool)] for i in range(-count)]
    return pool[start:start + count]


def edit_distance(a, b):
    prev = list(range(len(b) + 1))
    for i, ca in enumerate(a, 1):
        cur = [i]
        for j, cb in enumerate(b, 1):
            cur.append(min(prev[j] + 1, cur[j - 1] + 1, prev[j - 1] + (ca != cb)))
        prev = cur
    return prev[-1]


def build_word_db(path):
    global BOOK_CODES
    BOOK_CODES = read_book_codes()
    words = read_words()
    phrases = read_phrases()

    # ids: words from 101 on, phrases from 1001 on
    by_lemma = {}
    for i, w in enumerate(words):
        w['id'] = 101 + i
        w['type'] = 1
        assert w['lemma'] not in by_lemma, w['lemma']
        by_lemma[w['lemma']] = w
    form_of = {}
    for w in words:
        w['forms'] = inflections(w)
        for f in w['forms']:
            form_of.setdefault(f, w['lemma'])

    def word_for(token):
        t = re.sub(r"[^a-z']", '', token.lower())
        t = re.sub(r"'s$", '', t)
        if t in by_lemma:
            return by_lemma[t]
        if t in form_of:
            return by_lemma[form_of[t]]
        return None

    for i, p in enumerate(phrases):
        p['id'] = 1001 + i
        p['dy_id'] = 1 + i
        p['parts'] = [by_lemma[t] for t in p['lemma'].split()]
        assert p['key'] in by_lemma, p
        assert p['lemma'] not in by_lemma, p['lemma']

    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute('PRAGMA page_size = 1024')
    db.executescript(SCHEMA)
    db.execute("INSERT INTO android_metadata VALUES ('zh_CN')")

    # words
    for w in words:
        db.execute('INSERT INTO words VALUES (?,?,?,?,?,?,?,?,?,?,?,?)',
                   (w['id'], w['lemma'], w['syll'], w['senses'], w['senses'].split('#n')[0],
                    '/%s/' % w['us'], '/%s/' % w['uk'], 1, LEVELS[w['pool']], w['aff'], 1, 1))
    for p in phrases:
        p['level'] = LEVELS[p['pool']]
        db.execute('INSERT INTO words VALUES (?,?,?,?,?,?,?,?,?,?,?,?)',
                   (p['id'], p['lemma'], p['lemma'], 'phr. ' + p['meaning'], p['meaning'],
                    '/%s/' % ' '.join(x['us'] for x in p['parts']),
                    '/%s/' % ' '.join(x['uk'] for x in p['parts']), 2, p['level'], '', 1, 1))

    # collocations with their example sentences
    state = {'node': 0, 'exa': 0}
    collocs = {}

    def add_colloc(owner_id, text, meaning, ex_en, ex_cn, marks):
        index = collocs.setdefault(owner_id, [])
        if text in index:
            return
        state['exa'] += 1
        db.execute('INSERT INTO exasentence VALUES (?,?,?)', (state['exa'], ex_en, ex_cn))
        state['node'] += 1
        entries = ['%d,%d' % (marks[i], i) for i in sorted(marks)]
        db.execute('INSERT INTO colloc VALUES (?,?,?,?,?,?,?)',
                   (state['node'], owner_id, len(index), text, meaning, ';'.join(entries),
                    state['exa']))
        index.append(text)

    def word_marks(text, own_id):
        marks = {}
        for i, tok in enumerate(text.split(' ')):
            w = word_for(tok)
            if w is not None and (w['id'] == own_id or w['lemma'] not in STOP):
                marks[i] = w['id']
        return marks

    for w in words:
        add_colloc(w['id'], w['col_en'], w['col_cn'], w['ex_en'], w['ex_cn'],
                   word_marks(w['col_en'], w['id']))
    for p in phrases:
        toks = p['col_en'].split(' ')
        marks = word_marks(p['col_en'], -1)
        comps = [x['lemma'] for x in p['parts']]
        for s in range(len(toks) - len(comps) + 1):
            window = [word_for(t) for t in toks[s:s + len(comps)]]
            if [x['lemma'] if x else None for x in window] == comps:
                for k in range(len(comps)):
                    marks[s + k] = p['id']
                break
        add_colloc(p['id'], p['col_en'], p['col_cn'], p['ex1'].replace('#', ''), p['ex1_cn'], marks)
    # a phrase is also a collocation of its keyword
    for p in phrases:
        key = by_lemma[p['key']]
        marks = {i: x['id'] for i, x in enumerate(p['parts'])
                 if x['id'] == key['id'] or x['lemma'] not in STOP}
        add_colloc(key['id'], p['lemma'], p['meaning'], p['ex1'].replace('#', ''), p['ex1_cn'], marks)

    # affixes
    aff_ids = {}
    for i, (text, name, desc) in enumerate(AFFIXES):
        aff_ids[text] = i + 1
        db.execute('INSERT INTO affix_info VALUES (?,?,?,?,?)', (i + 1, name, text, desc, 2))
    node = 0
    for w in words:
        if not w['aff']:
            continue
        seq = 0
        for ind, part in enumerate(w['aff'].split('+')):
            text = re.match('[a-z]*', part).group(0)
            if text in aff_ids:
                node += 1
                db.execute('INSERT INTO affix_node VALUES (?,?,?,?,?)',
                           (node, w['id'], aff_ids[text], ind, seq))
                seq += 1

    # same-shape words; a phrase lists the words it is made of
    for w in words:
        if len(w['lemma']) < 4:
            continue
        near = []
        for v in words:
            if v is w or len(v['lemma']) < 4 or abs(len(v['lemma']) - len(w['lemma'])) > 1:
                continue
            d = edit_distance(w['lemma'], v['lemma'])
            short = min(len(w['lemma']), len(v['lemma'])) <= 5
            if d == 1 or (d == 2 and not short
                          and (w['lemma'][:2] == v['lemma'][:2] or w['lemma'][-3:] == v['lemma'][-3:])):
                near.append((d, v['id'], v))
        near.sort(key=lambda x: (x[0], x[1]))
        if near:
            db.execute('INSERT INTO sameshape VALUES (?,?)',
                       (w['id'], ';'.join('%d,%d' % (v['id'], LEVELS[v['pool']]) for _, _, v in near[:4])))
    for p in phrases:
        db.execute('INSERT INTO sameshape VALUES (?,?)',
                   (p['id'], ';'.join('%d,%d' % (x['id'], LEVELS[x['pool']]) for x in p['parts'])))

    # word books
    pools = {}
    for w in words:
        pools.setdefault(w['pool'], []).append(w['id'])
    for p in phrases:
        pools.setdefault('P' + p['pool'], []).append(p['id'])
    books = build_books()
    book_ids = {}
    for ind, name, btype, level, cls, parts, price in books:
        book_id = BOOK_CODES[ind] if ind < len(BOOK_CODES) else 90000000 + ind
        assert book_id not in book_ids.values(), (ind, book_id)
        book_ids[ind] = book_id
        ids = []
        for pool, start, count in parts:
            for x in pick(pools[pool], start, count):
                if x not in ids:
                    ids.append(x)
        assert len(ids) > 20, (ind, name, len(ids))
        for n, x in enumerate(ids):
            db.execute('INSERT INTO words_levels VALUES (?,?,?)', (x, book_id, n))
        db.execute('INSERT INTO word_book VALUES (?,?,?,?,?,?,?,?,?)',
                   (book_id, level, ind, name, cls, len(ids), 0, btype, ''))
        if price:
            db.execute('INSERT INTO product VALUES (?,?,?,?,?,?)',
                       (ind, '解锁' + name, 1, price, 0, 0))

    # products on sale for the in-app currency (type 0)
    for pid, beans, yuan in [(1001, 60, 6), (1002, 300, 30), (1003, 680, 68), (1004, 1280, 128)]:
        db.execute('INSERT INTO product VALUES (?,?,?,?,?,?)',
                   (pid, '%d豆' % beans, 0, yuan, yuan, beans))
    db.execute('INSERT INTO wealth VALUES (0)')

    # phrase (dyword) books
    db.executemany('INSERT INTO dybook_category VALUES (?,?)', [(1, '基础短语'), (2, '考试短语')])
    dy_books = [(1, 1, '日常生活短语', ['J']), (2, 1, '中学必备短语', ['S']),
                (3, 2, '四六级必备短语', ['C4', 'C6']), (4, 2, '考研高频短语', ['S', 'C4', 'C6'])]
    for p in phrases:
        ex_all = '%s#*#*%s*#*#%s#*#*%s' % (p['ex1'].replace('#', ''), p['ex1_cn'],
                                            p['ex2'].replace('#', ''), p['ex2_cn'])
        db.execute('INSERT INTO dyword VALUES (?,?,?,?,?)',
                   (p['dy_id'], p['lemma'], p['meaning'], ','.join(str(x['id']) for x in p['parts']),
                    by_lemma[p['key']]['id']))
        db.execute('INSERT INTO dyword_example VALUES (?,?,?)', (p['dy_id'], ex_all, p['ex1']))
    for dybook_id, cat, name, dy_pools in dy_books:
        members = [p for p in phrases if p['pool'] in dy_pools]
        if dybook_id == 4:
            members = members[::2]
        db.execute('INSERT INTO dybook VALUES (?,?,?,?,?)', (dybook_id, cat, name, 0, len(members)))
        keys = []
        for p in members:
            db.execute('INSERT INTO dybook_word_rel VALUES (?,?)', (dybook_id, p['dy_id']))
            k = by_lemma[p['key']]['id']
            if k not in keys:
                keys.append(k)
                db.execute('INSERT INTO dybook_keyword_rel VALUES (?,?)', (dybook_id, k))

    db.execute('PRAGMA user_version = 28')
    db.commit()
    db.execute('VACUUM')
    db.close()
    return words, books


def write_lemma(path, words):
    with open(path, 'w', encoding='utf-8', newline='\n') as out:
        for w in sorted(words, key=lambda x: x['lemma']):
            if w['forms']:
                out.write(','.join([w['lemma']] + w['forms']) + '\n')


# ---------------------------------------------------------------- locations and schools

PROVINCES = [
    # province id, name, [(city id, city, [(region id, region)])]; ids 1-4 are the
    # municipalities, whose regions AddSchoolFragment lists straight under the province
    (1, '北京市', [(1, '北京市', [(101, '东城区'), (102, '海淀区'), (103, '朝阳区')])]),
    (2, '天津市', [(2, '天津市', [(201, '和平区'), (202, '南开区')])]),
    (3, '上海市', [(3, '上海市', [(301, '黄浦区'), (302, '徐汇区'), (303, '浦东新区')])]),
    (4, '重庆市', [(4, '重庆市', [(401, '渝中区'), (402, '沙坪坝区')])]),
    (5, '广东省', [(501, '广州市', [(50101, '天河区'), (50102, '越秀区')]),
                 (502, '深圳市', [(50201, '南山区'), (50202, '福田区')]),
                 # a city without districts has one region named "null" with the city's id
                 (503, '东莞市', [(503, 'null')])]),
    (6, '江苏省', [(601, '南京市', [(60101, '鼓楼区'), (60102, '玄武区')]),
                 (602, '苏州市', [(60201, '姑苏区')])]),
    (7, '湖北省', [(701, '武汉市', [(70101, '武昌区'), (70102, '洪山区')])]),
]
UNIVERSITIES = {1: ['北京大学', '清华大学', '北京师范大学'], 2: ['南开大学', '天津大学'],
                3: ['复旦大学', '上海交通大学'], 4: ['重庆大学', '西南大学'],
                5: ['中山大学', '华南理工大学', '深圳大学'], 6: ['南京大学', '苏州大学'],
                7: ['武汉大学', '华中师范大学']}


def build_location_db(path):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute('PRAGMA page_size = 1024')
    db.executescript("""
CREATE TABLE android_metadata (locale TEXT);
CREATE TABLE youqu_location (id INTEGER PRIMARY KEY, province_id INTEGER, province_name TEXT,
  city_id INTEGER, city_name TEXT, region_id INTEGER, region_name TEXT);
CREATE TABLE youqu_school (id INTEGER PRIMARY KEY, school_name TEXT, student_count INTEGER,
  school_level INTEGER, province_id INTEGER, city_id INTEGER, region_id INTEGER,
  gmt_create INTEGER, gmt_modified INTEGER);
""")
    db.execute("INSERT INTO android_metadata VALUES ('zh_CN')")
    loc = 0
    school = 0
    stamp = 1464364800000

    def add_school(name, level, pid, cid, rid):
        nonlocal school
        school += 1
        db.execute('INSERT INTO youqu_school VALUES (?,?,?,?,?,?,?,?,?)',
                   (school, name, 0, level, pid, cid, rid, stamp, stamp))

    for pid, pname, cities in PROVINCES:
        for cid, cname, regions in cities:
            for rid, rname in regions:
                loc += 1
                db.execute('INSERT INTO youqu_location VALUES (?,?,?,?,?,?,?)',
                           (loc, pid, pname, cid, cname, rid, rname))
                place = cname if rname == 'null' else rname
                # school levels as AddSchoolFragment numbers them: 2 senior high, 3 vocational,
                # 4 junior high (1, universities, are listed per province below)
                for n in ('第一', '第二'):
                    add_school('%s%s高级中学' % (place, n), 2, pid, cid, rid)
                add_school('%s职业技术学校' % place, 3, pid, cid, rid)
                for n in ('第一', '第二'):
                    add_school('%s%s初级中学' % (place, n), 4, pid, cid, rid)
        first_city, _, first_regions = cities[0]
        for name in UNIVERSITIES[pid]:
            add_school(name, 1, pid, first_city, first_regions[0][0])
    db.execute('PRAGMA user_version = 1')
    db.commit()
    db.execute('VACUUM')
    db.close()


# ---------------------------------------------------------------- arrays.xml

def write_arrays(path, books):
    paid = {b[0] for b in books if b[6]}
    word_books = [b[0] for b in books if b[2] == 1]
    phrase_books = [b[0] for b in books if b[2] == 2]
    junior_text = list(range(30, 48))
    senior_text = list(range(50, 65))
    adv = [5, 8, 9, 10, 25, 112, 113]
    arrays = {
        # first-level categories of the word-book picker (CustomBookFragment): the lists of
        # book indexes (word_book.ind) shown for each
        'book_0': [7, 26],
        'book_1': junior_text,
        'book_2': [3, 6],
        'book_3': senior_text,
        'book_4': [0, 15, 1, 16, 2, 17, 5],
        'book_5': [23, 24, 25],
        'book_6': [8, 9, 112, 10, 113],
        'book_7': [11, 12, 13, 14],
        'phrase_book': phrase_books,
        'middle_school_word_book_index': [7, 11, 26] + junior_text,
        'middle_school_phrase_book_index': [18],
        # sorted: VocPackDownloader looks these up with Arrays.binarySearch
        'book_classify_adv': sorted(adv),
        'book_classify_base': sorted(b for b in word_books if b not in adv),
        'book_classify_phrase': sorted(phrase_books),
        'book_classify_game_chu_zhong': [7, 26],
        'book_classify_game_gao_zhong': [3, 6],
        'book_classify_game_cet4': [0, 15],
        'book_classify_game_cet6': [1, 16],
        'book_classify_game_chuguo_kaoyan': [2, 8, 9, 17],
    }
    # textbook editions (BookFragment: "book_" + first-level * 100 + edition)
    for e in range(9):
        arrays['book_%d' % (100 + e)] = [30 + e * 2, 31 + e * 2]
    extra = {0: 62, 1: 63, 4: 64}
    for e in range(6):
        arrays['book_%d' % (300 + e)] = [50 + e * 2, 51 + e * 2] + ([extra[e]] if e in extra else [])
    for name in ['book_300', 'book_301', 'book_304', 'book_4', 'book_5', 'book_6']:
        arrays[name + '_hidden_paid'] = [b for b in arrays[name] if b not in paid]
    known = {b[0] for b in books}
    for name, items in arrays.items():
        assert set(items) <= known, name
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for name in sorted(arrays):
        lines.append('    <integer-array name="%s">' % name)
        lines += ['        <item>%d</item>' % i for i in arrays[name]]
        lines.append('    </integer-array>')
    lines.append('</resources>')
    with open(path, 'w', encoding='utf-8', newline='\n') as out:
        out.write('\n'.join(lines) + '\n')
    return arrays


def main():
    os.makedirs(RAW, exist_ok=True)
    words, books = build_word_db(os.path.join(RAW, 'db_20160528_has_key'))
    write_lemma(os.path.join(RAW, 'lemma'), words)
    build_location_db(os.path.join(RAW, 'db_location_school'))
    write_arrays(os.path.join(VALUES, 'arrays.xml'), books)


if __name__ == '__main__':
    main()
