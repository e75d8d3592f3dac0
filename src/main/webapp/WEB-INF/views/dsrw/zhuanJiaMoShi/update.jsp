<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>专家模式</title><%@ include file="../dsrw.jspf" %></head>
<body>
<h3>专家模式</h3>
<script>form('zhuanjiamoshi', ['miao', 'fen', 'shi', 'tian', 'zhou', 'yue', 'mingL', 'beiZh'], idOfPage());</script>
</body>
</html>
