[
  {"title": "About Us", "type": "webviewcontentpage", "url": "/contentpages.aspx?hide=1&p=about"},
  {"title": "Sermon Notes", "type": "webviewcontentpageexternal", "url": "/sermonnotes.aspx"},
  {"title": "Audio Library", "type": "audiolibrary", "url": ""},
  {"title": "Messages", "type": "messagearchive", "url": ""},
  {"title": "Alerts", "type": "alerts", "url": ""},
  {"title": "Calendar", "type": "calendar", "url": ""},
  {"title": "News", "type": "newslist", "url": "/newslist.aspx?hide=1"},
  {"title": "Prayer Request", "type": "webviewprayerrequest", "url": "/prayer.aspx?hide=1"}
]
