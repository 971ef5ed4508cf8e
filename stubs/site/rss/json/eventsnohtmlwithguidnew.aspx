{"data": [
  {"id": "e7b3d9a0-0001", "title": "Christmas Concert", "description": "Choir and orchestra, all welcome.", "startdate": "Sunday, December 20, 2026", "startdateday": "20", "startdatemonth": "Dec", "starttime": "10:30 AM", "enddate": "Sunday, December 20, 2026", "endtime": "12:00 PM"},
  {"id": "e7b3d9a0-0002", "title": "Youth Night", "description": "Breakfast and games.", "startdate": "Friday, January 8, 2027", "startdateday": "8", "startdatemonth": "Jan", "starttime": "9:00 AM", "enddate": "Friday, January 8, 2027", "endtime": "11:00 AM"}
]}
