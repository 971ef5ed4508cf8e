{"data": [
  {"id": "1", "title": "Parking", "description": "The north lot is closed on Sunday.", "moreinfo": "", "createddate": "12/14/2026", "alertguid": "a1f0c7e2-0001"},
  {"id": "2", "title": "Weather", "description": "Evening service cancelled for snow.", "moreinfo": "", "createddate": "12/16/2026", "alertguid": "a1f0c7e2-0002"}
]}
