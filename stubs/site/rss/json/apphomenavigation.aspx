[
  {"title": "About Us", "type": "webviewcontentpage", "url": "/contentpages.aspx?hide=1&p=about", "imageSmall": "/images/tile1.png", "imageLarge": "/images/tile1.png"},
  {"title": "Events", "type": "calendar", "url": "", "imageSmall": "/images/tile2.png", "imageLarge": "/images/tile2.png"},
  {"title": "Alerts", "type": "alerts", "url": "", "imageSmall": "/images/tile3.png", "imageLarge": "/images/tile3.png"},
  {"title": "Messages", "type": "messagearchive", "url": "", "imageSmall": "/images/tile4.png", "imageLarge": "/images/tile4.png"},
  {"title": "News", "type": "newslist", "url": "/newslist.aspx?hide=1", "imageSmall": "/images/tile5.png", "imageLarge": "/images/tile5.png"},
  {"title": "Give Online", "type": "webviewlinkurlexternal", "url": "/give.aspx", "imageSmall": "/images/tile6.png", "imageLarge": "/images/tile6.png"}
]
